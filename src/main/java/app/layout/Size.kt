/*
 * Pairs a width and height; ZERO leaves both undefined.
 */
package app.layout

data class Size(val width: coil.size.Dimension, val height: coil.size.Dimension) {
    companion object {
        @JvmField
        val ZERO: Size = Size(coil.size.Dimension.Undefined, coil.size.Dimension.Undefined)
    }
}
