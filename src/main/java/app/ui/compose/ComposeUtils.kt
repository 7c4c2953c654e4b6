/*
 * Holds shared drawing and composable helpers that screens call directly. Most are stateless
 * wrappers over Material 3 and Coil. imagePopup is the one entry taking an explicit Composer: it
 * runs the private ImagePopup through callComposable only while show is true, so hiding the popup
 * removes the dialog from the composition.
 */
package app.ui.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.window.Dialog
import coil.compose.AsyncImage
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
            // fraction is clamped to 0..1, so on a 200 px width 0.25 ends at 50, 1.5 draws the
            // full width, and -0.2 gives a zero-length line.
            val end = size.width * fraction.coerceIn(0f, 1f)
            // The Butt cap stops the bar exactly at end; a round or square cap would extend it by
            // half the stroke width at both ends.
            drawLine(color, Offset(0f, y), Offset(end, y), strokeWidth, StrokeCap.Butt)
        }
    }

    /**
     * A determinate circular indicator [height] in size, filled to [progress] in [progressColor]
     * over [trackColor]; [width] is the stroke width (the default one when null).
     */
    @Composable
    fun CircularProgress(progress: Float, modifier: Modifier, trackColor: Color, progressColor: Color, height: Dp, width: Dp?) {
        // Modifier.size(height) sets width and height alike, so the indicator is always square.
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

    /**
     * Compiled-form entry: while [show], a dialog with the image at [imageUrl] across its width and
     * a close button; the close button, back or a tap outside calls [onDismiss].
     */
    fun imagePopup(show: Boolean, imageUrl: String, onDismiss: () -> Unit, composer: Composer, changed: Int) {
        // With show false the content lambda emits nothing, so the Dialog leaves the composition
        // and its window closes.
        callComposable(composer) { if (show) ImagePopup(imageUrl, onDismiss) }
    }

    @Composable
    private fun ImagePopup(imageUrl: String, onDismiss: () -> Unit) {
        Dialog(onDismissRequest = onDismiss) {
            // TopEnd alignment places the close button at the image's top-right corner, and
            // because the image comes first the button draws on top of it.
            Box(contentAlignment = Alignment.TopEnd) {
                AsyncImage(
                    model = imageUrl,
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth(),
                    contentScale = ContentScale.FillWidth,
                )
                IconButton(onClick = onDismiss) {
                    Icon(Icons.Filled.Close, contentDescription = null, tint = Color.White)
                }
            }
        }
    }
}
