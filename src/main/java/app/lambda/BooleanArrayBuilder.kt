/*
 * Grows a boolean buffer on demand and, on build, returns a copy trimmed to the first position
 * entries.
 */
package app.lambda

import java.util.Arrays

class BooleanArrayBuilder :
    PrimitiveArrayBuilder() {
    @JvmField
    var values: BooleanArray

    @JvmField
    var position: Int = 0

    init {
        this.values =
            BooleanArray(0)
    }

    override fun build(): Any = Arrays.copyOf(this.values, this.position)

    override fun ensureCapacity(requiredCapacity: Int) {
        val array = this.values
        if (array.size < requiredCapacity) {
            // Growth picks the larger of double the size and the required capacity: size 3 needing
            // 10 becomes 10, and size 8 needing 9 becomes 16.
            this.values =
                Arrays.copyOf(array, java.lang.Math.max(array.size * 2, requiredCapacity))
        }
    }

    override val size: Int
        get() = this.position
}
