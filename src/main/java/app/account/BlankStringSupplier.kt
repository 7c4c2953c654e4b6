package app.account

/**
 * Supplies an empty string; the instances differ only by their variant.
 */
class BlankStringSupplier(private val variant: Int) : Function0<String> {
    /**
     * Every variant returns an empty string.
     */
    override fun invoke(): String = when (variant) {
        0 -> ""
        1 -> ""
        else -> ""
    }

    /**
     * Shared instances, one per variant 0, 1 and 2.
     */
    companion object {
        @JvmField
        val DEFAULT_EMPTY = BlankStringSupplier(0)
        @JvmField
        val ALT_EMPTY = BlankStringSupplier(1)
        @JvmField
        val THIRD_EMPTY = BlankStringSupplier(2)
    }
}
