/*
 * Measures a fixed sample line to give one packed size in pixels for a text style.
 */
package textfield

import androidx.compose.ui.text.Paragraph
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import kotlin.math.ceil

/** The size one line of default text takes in a style. */
object DefaultTextSize {
    /** Text measured for the default size: ten capital H. */
    private const val SAMPLE = "HHHHHHHHHH"

    /**
     * The width and height, rounded up, of one line of [SAMPLE] in [style], packed with the width
     * in the high and the height in the low 32 bits.
     */
    fun compute(style: TextStyle, density: Density, resolver: FontFamily.Resolver): Long {
        // Empty Constraints leave the width unbounded, and maxLines 1 keeps the sample on one
        // line.
        val paragraph = Paragraph(
            text = SAMPLE,
            style = style,
            constraints = Constraints(),
            density = density,
            fontFamilyResolver = resolver,
            maxLines = 1,
        )
        val width = ceil(paragraph.minIntrinsicWidth).toInt()
        val height = ceil(paragraph.height).toInt()
        // For example, width 73 and height 19 give 0x0000004900000013; the mask stops a negative
        // height from filling the high bits.
        return (width.toLong() shl 32) or (height.toLong() and 0xffffffffL)
    }
}
