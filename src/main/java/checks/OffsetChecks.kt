/*
 * Tests the packed form of an offset without unpacking it.
 */
package checks

/** Checks on compose offsets in their packed form. */
object OffsetChecks {
    private const val DUAL_UNSIGNED_FLOAT_MASK = 0x7FFFFFFF7FFFFFFFL
    private const val UNSPECIFIED_PACKED_FLOATS = 0x7FC000007FC00000L

    /** False only for Offset.Unspecified (both coordinates NaN). */
    @JvmStatic
    fun isSpecified(packed: Long): Boolean = (packed and DUAL_UNSIGNED_FLOAT_MASK) != UNSPECIFIED_PACKED_FLOATS
}
