/*
 * Draws the content first and then a line across the full width at the bottom; the thickness,
 * given in dp, is converted to pixels with the scope's density. The line is centred half a stroke
 * above the bottom edge, so the whole stroke stays inside the bounds.
 */
package app.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlin.jvm.internal.Lambda

/**
 * Draws the content and then a line of [thickness] along its bottom edge.
 */
class UnderlineDrawer(val thickness: Float, val border: BorderStroke, val mode: Int) : Lambda<Unit>(1), (ContentDrawScope) -> Unit {
    override fun invoke(p1: ContentDrawScope) {
        when (mode) {
            0 -> {
                p1.drawContent()
                // A thickness of zero draws only the content.
                if (Dp(thickness) != 0.dp) {
                    val strokeWidth = p1.density * thickness
                    // With thickness 2 and density 3, strokeWidth is 6 px, and on a 100 px tall
                    // area y is 97, so the stroke covers 94 to 100.
                    val y = p1.size.height - (strokeWidth / 2)
                    p1.drawLine(border.brush, Offset(0.0f, y), Offset(p1.size.width, y), strokeWidth)
                }
            }
            else -> {
                p1.drawContent()
                if (Dp(thickness) != 0.dp) {
                    val strokeWidth = p1.density * thickness
                    val y = p1.size.height - (strokeWidth / 2)
                    p1.drawLine(border.brush, Offset(0.0f, y), Offset(p1.size.width, y), strokeWidth)
                }
            }
        }
    }
}
