package app.ui.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ProgressIndicatorDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Dp
import app.theme.LocalAppColors

object ComposeUtils {
    /** A list holding only [item]. */
    @JvmStatic
    fun <T> toSingletonList(item: T): List<T> = java.util.Collections.singletonList(item)

    /**
     * Draws a horizontal bar from the start over [fraction] of the width, centred vertically,
     * [strokeWidth] thick, in [color].
     */
    fun drawLinearIndicator(drawScope: DrawScope, fraction: Float, color: Color, strokeWidth: Float) {
        with(drawScope) {
            val y = size.height / 2
            val end = size.width * fraction.coerceIn(0f, 1f)
            drawLine(color, Offset(0f, y), Offset(end, y), strokeWidth, StrokeCap.Butt)
        }
    }

    /**
     * A determinate circular indicator [height] in size, filled to [progress] in [progressColor]
     * over [trackColor]; [width] is the stroke width (the default one when null).
     */
    @Composable
    fun CircularProgress(progress: Float, modifier: Modifier, trackColor: Color, progressColor: Color, height: Dp, width: Dp?) {
        CircularProgressIndicator(
            progress = { progress },
            modifier = modifier.size(height),
            color = progressColor,
            strokeWidth = width ?: ProgressIndicatorDefaults.CircularStrokeWidth,
            trackColor = trackColor
        )
    }

    /** A full-size screen with an indeterminate indicator in the accent color at its centre. */
    @Composable
    fun LoadingScreen() {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            CircularProgressIndicator(color = LocalAppColors.current.accent)
        }
    }
}
