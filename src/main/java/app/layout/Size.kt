package app.layout

data class Size(val width: f4.a_2, val height: f4.a_2) {
    companion object {
        /**
         * Shared instance. As a data class, its equality compares width and height.
         */
        @JvmField
        val ZERO: Size = Size(L5.b_2, L5.b_2)
    }
}
