/*
 * Packs two floats into one long and reads them back without loss.
 */
package app.geometry

/** An offset packed in a long: x in the high 32 bits, y in the low 32 bits, as float bits. */
object Offsets {
    /**
     * Masking y keeps a negative y's sign bits from overwriting x.
     */
    @JvmStatic
    fun pack(x: Float, y: Float): Long =
        (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xFFFFFFFFL)

    @JvmStatic
    fun getX(packed: Long): Float = Float.fromBits((packed shr 32).toInt())

    @JvmStatic
    fun getY(packed: Long): Float = Float.fromBits((packed and 0xFFFFFFFFL).toInt())
}
