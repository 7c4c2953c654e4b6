/*
 * Passes each of its arguments unchanged, in the same order, to CastOverlay and adds no layout or
 * state of its own.
 */
package app.cast2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.cast.ActivityUpdateHandler
import app.cast2.DataSourceFactoryWrapper
import app.overlay.CastOverlay

@Composable
fun OverlayContentWrapper(
    modifier: Modifier,
    brush: Color,
    borderBrush: Color,
    progressColor: Color,
    trackColor: Color,
    actions: DataSourceFactoryWrapper,
    seekTo: ActivityUpdateHandler,
    ) {
    // The call is positional, so this argument order must match CastOverlay's parameters.
    CastOverlay(modifier, brush, borderBrush, progressColor, trackColor, actions, seekTo)
}
