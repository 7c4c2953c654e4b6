/*
 * Compares and prints compose offsets held as one packed Long.
 */
package geometry

/** Helpers over compose offsets in their packed form (x float bits high, y float bits low). */
object OffsetValues {
    @JvmStatic
    fun areEqual(a: Long, b: Long): Boolean = a == b

    /** "Offset(x, y)" with one decimal, or "Offset.Unspecified". */
    @JvmStatic
    fun asString(packed: Long): String {
        if (!checks.OffsetChecks.isSpecified(packed)) return "Offset.Unspecified"
        val x = Float.fromBits((packed ushr 32).toInt())
        // The low 32 bits hold y's float bits; the high 32 bits, shifted down unsigned, hold x's.
        val y = Float.fromBits((packed and 0xFFFFFFFFL).toInt())
        return "Offset(" + oneDecimal(x) + ", " + oneDecimal(y) + ")"
    }

    /**
     * Rounds to the nearest tenth: 1.26 becomes 12.6, which rounds to 13 and prints as 1.3.
     */
    private fun oneDecimal(value: Float): String = (Math.round(value * 10f) / 10f).toString()
}
