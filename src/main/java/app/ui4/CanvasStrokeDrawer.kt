/*
 * Draws a two-layer linear indicator at the full height of the draw area: a full-length track in
 * strokeColor2 first, then the progress portion in strokeColor painted over it.
 */
package app.ui4

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import app.ui.compose.ComposeUtils

class CanvasStrokeDrawer(private val strokeColor2: Color, private val strokeColor: Color, private val progress: Float) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        val height = drawScope.size.height
        ComposeUtils.drawLinearIndicator(drawScope, 1.0f, strokeColor2, height)
        ComposeUtils.drawLinearIndicator(drawScope, progress, strokeColor, height)
    }
}
