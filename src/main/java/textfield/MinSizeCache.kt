/*
 * Holds a computed minimum size next to the layout direction, density, font resolver, style and
 * typeface it came from; all of them start null and minSize starts at 0 until a caller stores
 * values.
 */
package textfield

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

/**
 * The minimum size of a text field (one line of default text) and the inputs it was computed
 * from; [minSize] packs the width in the high and the height in the low 32 bits.
 */
class MinSizeCache {
    var layoutDirection: LayoutDirection? = null
    var density: Density? = null
    var fontFamilyResolver: FontFamily.Resolver? = null
    var style: TextStyle? = null
    var typeface: Any? = null
    var minSize: Long = 0L
}
