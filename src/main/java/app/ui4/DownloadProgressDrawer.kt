/*
 * Paints one frame of a circular download indicator for the given DownloadState: a full background
 * ring, then a state-specific arc on top of it. Geometry comes from the drawing area and the wider
 * of the two strokes, so both fit inside it.
 */
package app.ui4

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.center
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import app1001.common.domain.model.download.DownloadState

class DownloadProgressDrawer(
    private val progressStroke: Stroke,
    private val progressStroke2: Stroke,
    private val progressBg: Color,
    private val downloadState: DownloadState,
    private val strokeColor: Color,
    private val strokeColor2: Color,
    private val strokeColor3: Color,
    private val progressAnimation: State<Float>,
) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        // strokeWidth is the shorter side minus the wider stroke, so a stroke centered on the
        // circle's edge stays inside the canvas. For example, a 48x48 area with strokes of 4 and 6
        // gives 42, and so a radius of 21.
        val strokeWidth = drawScope.size.minDimension - (if (progressStroke.width > progressStroke2.width) {
            progressStroke.width
        } else {
            progressStroke2.width
        })
        val radius = strokeWidth / 2
        val center = drawScope.size.center
        // This is the top-left corner of the arc's bounding square, centered on the canvas. With
        // the numbers above, a center of 24,24 gives an offset of 3,3 and a size of 42x42.
        val offset = Offset(center.x - radius, center.y - radius)
        val size2 = Size(radius * 2, radius * 2)
        // The animation fraction is mapped to degrees; a value of 0.25 sweeps 90 degrees.
        val sweepAngle = progressAnimation.value * 360

        // The background ring is always drawn first with progressStroke2, so each state arc paints
        // over it.
        drawScope.drawArc(progressBg, 0f, 360f, false, offset, size2, style = progressStroke2)
        when (downloadState) {
            // Idle and Queued cover the whole ring in strokeColor.
            DownloadState.Idle, DownloadState.Queued -> {
                drawScope.drawArc(
                    strokeColor, 0f, 360f, false, offset, size2, style = progressStroke2
                )
            }

            DownloadState.Downloading -> {
                // Progress arcs start at 270 degrees, the top of the circle, and sweep clockwise
                // by the animated angle.
                drawScope.drawArc(
                    strokeColor2, 270f, sweepAngle, false, offset, size2, style = progressStroke
                )
            }

            DownloadState.Failed -> {
                drawScope.drawArc(
                    strokeColor3, 0f, 360f, false, offset, size2, style = progressStroke2
                )
            }

            // Paused draws the same arc as Downloading.
            DownloadState.Paused -> {
                drawScope.drawArc(
                    strokeColor2, 270f, sweepAngle, false, offset, size2, style = progressStroke
                )
            }

            DownloadState.Completed -> {
                // useCenter set to true with no stroke style fills a solid disc in strokeColor2
                // instead of a ring.
                drawScope.drawArc(strokeColor2, 0f, 360f, true, offset, size2)
            }

            else -> {}
        }
    }
}
