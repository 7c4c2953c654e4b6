/*
 * Draws a circular download indicator. A Canvas sized to twice strokeSize in dp hands its scope to
 * a DownloadProgressDrawer, and a 20 dp centered box then hosts the caller's icon content.
 */
package app.ui4

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import app1001.common.domain.model.download.DownloadState

class DownloadProgressContent(
    private val strokeSize: Float,
    private val progressStroke: Stroke,
    private val progressStroke2: Stroke,
    private val progressBg: Color,
    private val downloadState: DownloadState,
    private val strokeColor: Color,
    private val strokeColor2: Color,
    private val strokeColor3: Color,
    private val animation: State<Float>,
    private val content: @Composable () -> Unit
) {
    @Composable
    operator fun invoke() {
        // For example, a strokeSize of 12 gives a 24 dp square canvas. The drawer reads
        // animation.value inside the draw block, so animation changes only trigger a redraw.
        Canvas(modifier = Modifier.size((strokeSize * 2).dp)) {
            DownloadProgressDrawer(progressStroke, progressStroke2, progressBg, downloadState, strokeColor, strokeColor2, strokeColor3, animation).invoke(this)
        }

        // The box is a sibling of the Canvas, so how the two overlap depends on the parent layout
        // that calls invoke.
        Box(
            modifier = Modifier.size(20.dp),
            contentAlignment = Alignment.Center
        ) {
           // No values are provided here, so content simply runs in place.
           CompositionLocalProvider(content = content)
        }
    }
}
