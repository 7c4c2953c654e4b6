/*
 * Composes a Canvas-drawn linear progress bar. It sizes the modifier, adds progress semantics and
 * a fixed height, then hands drawing to a CanvasStrokeDrawer that paints the track and the filled
 * part.
 */
package app.ui4

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.progressSemantics
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

class CircularProgressContent(
    private val modifier: Modifier,
    private val progress: Float,
    private val height: Dp,
    private val trackColor: Color,
    private val progressColor: Color,
    private val width: Dp?
) {
    @Composable
    fun invoke() {
        // Without an explicit width the indicator spans the available width
        val sizedModifier = width?.let { modifier.width(it) } ?: modifier.fillMaxWidth()
        // Semantics expose the progress value to accessibility services, and height sets the bar's
        // thickness.
        val progressModifier = sizedModifier
            .progressSemantics(progress)
            .height(height)
        // The drawer is remembered with both colors and the progress as keys, so it is rebuilt
        // only when one of them changes; modifier, height and width stay out of the keys because
        // the drawer does not capture them.
        val onDraw = remember(trackColor, progress, progressColor) {
            CanvasStrokeDrawer(trackColor, progressColor, progress)
        }
        Canvas(progressModifier, onDraw)

    }
}
