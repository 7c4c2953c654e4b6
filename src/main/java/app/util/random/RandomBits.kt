/*
 * Adapts a java.util.Random from the subclass to the kotlin Random API; every draw calls getRandom
 * and forwards to it, so both APIs advance one generator.
 */
package app.util.random

import kotlin.random.Random

/** A kotlin [Random] drawing its bits from the java.util.Random that [getRandom] gives. */
abstract class RandomBits : Random() {
    abstract fun getRandom(): java.util.Random

    /**
     * Keeps the top bitCount bits. For 8, ushr 24 gives 0..255 and -8 shr 31 is -1, an all-ones
     * mask. For 0, ushr 32 shifts by 0 on the JVM, but 0 shr 31 is 0, so the result is 0.
     */
    override fun nextBits(bitCount: Int): Int =
        (getRandom().nextInt() ushr (32 - bitCount)) and (-bitCount shr 31)

    override fun nextInt(): Int = getRandom().nextInt()

    override fun nextInt(until: Int): Int = getRandom().nextInt(until)

    override fun nextLong(): Long = getRandom().nextLong()

    override fun nextBoolean(): Boolean = getRandom().nextBoolean()

    override fun nextDouble(): Double = getRandom().nextDouble()

    override fun nextFloat(): Float = getRandom().nextFloat()

    /**
     * Fills the caller's array in place and returns that same array.
     */
    override fun nextBytes(array: ByteArray): ByteArray {
        getRandom().nextBytes(array)
        return array
    }
}
