/*
 * A circular download control. A grey ring with a coloured progress arc is drawn on a canvas. The
 * state's icon goes in the middle, with the caller's content over everything. One colour, picked
 * from the download state, paints both the arc and the icon, so a paused, queued, failed or
 * expired download changes both at once. When showProgress is false, only the icon and the content
 * are drawn.
 */
package app.ui4

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app1001.common.domain.model.download.DownloadState

/**
 * Circular download indicator: a ring in [progressBg] with an arc of [progress] (0..1) drawn over
 * it while downloading, the [iconRes] icon in the middle, and [content] on top. Tapping calls
 * [onClick]. The arc is [strokeColor] while downloading, [pausedColor] when paused or queued and
 * [errorColor] when failed or expired; [size], [strokeWidth] and [iconSize] are in dp.
 */
@Composable
fun DownloadIndicator(
    modifier: Modifier,
    onClick: () -> Unit,
    strokeColor: Color,
    pausedColor: Color,
    errorColor: Color,
    progressBg: Color,
    size: Float,
    strokeWidth: Float,
    downloadState: DownloadState,
    progress: Float,
    showProgress: Boolean,
    iconRes: Int,
    errorCount: Int,
    iconSize: Float,
    content: @Composable () -> Unit,
) {
    // Completed, and every state not listed here, keeps strokeColor.
    val arcColor = when (downloadState) {
        DownloadState.Paused, DownloadState.Queued -> pausedColor
        DownloadState.Failed, DownloadState.Expired -> errorColor
        else -> strokeColor
    }
    // The whole square, size dp on each side, is the touch target, not just the ring.
    Box(modifier.size(size.dp).clickable(onClick = onClick), contentAlignment = Alignment.Center) {
        if (showProgress) {
            Canvas(Modifier.size(size.dp)) {
                // A stroke is centred on its path, so the arc is inset by half a stroke; for 40 dp
                // with a 4 dp stroke at density 2, the stroke is 8 px and the arc box is 72 px
                // wide at offset 4.
                val stroke = strokeWidth.dp.toPx()
                val inset = stroke / 2
                val arcSize = Size(this.size.width - stroke, this.size.height - stroke)
                // The full background ring is drawn first so the progress arc lies on top of it.
                drawArc(progressBg, 0f, 360f, false, Offset(inset, inset), arcSize, style = Stroke(stroke))
                // Completed always draws a full circle; otherwise progress is clamped, so 0.25
                // sweeps 90 degrees, 1.3 a full circle and -0.2 nothing.
                val sweep = if (downloadState == DownloadState.Completed) 360f else 360f * progress.coerceIn(0f, 1f)
                // -90 degrees starts the arc at the top, and it grows clockwise.
                drawArc(arcColor, -90f, sweep, false, Offset(inset, inset), arcSize, style = Stroke(stroke))
            }
        }
        // An iconRes of 0 means no icon, because 0 is never a valid resource id.
        if (iconRes != 0) {
            Icon(painterResource(iconRes), contentDescription = null, modifier = Modifier.size(iconSize.dp), tint = arcColor)
        }
        // Drawn last, so the content sits on top of the ring and the icon.
        content()
    }
}
