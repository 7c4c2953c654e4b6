/*
 * Captures the arguments of ComposeUtils.CircularProgress so the call can be made later through a
 * parameterless invoke. The arguments are passed through unchanged and in constructor order.
 */
package app.ui4

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import app.ui.compose.ComposeUtils

class CircularProgressWrapper(
    private val progress: Float,
    private val modifier: Modifier,
    private val trackColor: Color,
    private val progressColor: Color,
    private val height: Dp,
    private val width: Dp?
) {
    @Composable
    operator fun invoke() {
        ComposeUtils.CircularProgress(progress, modifier, trackColor, progressColor, height, width)
    }
}
