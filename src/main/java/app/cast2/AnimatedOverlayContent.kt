/*
 * Wraps the overlay player content in an elevated Material Surface, forces left-to-right layout,
 * and passes its arguments on to PlayerOverlayContent under different parameter names.
 */
package app.cast2

import android.content.Context
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import app.cast.ActivityUpdateHandler
import app.info.CoroutineContext
import app.playback.CastPlaybackUiState

@Composable
fun AnimatedVisibilityScope.AnimatedOverlayContent(
    modifier: Modifier,
    brush: Color,
    borderBrush: Color,
    seekTo: ActivityUpdateHandler,
    context: Context,
    actions: DataSourceFactoryWrapper,
    onPrevious: Color,
    loadingColor: Color,
    uiState: MutableState<CastPlaybackUiState>,
    onAction: CoroutineContext
) {
    // borderBrush becomes the Surface's content color, which sets the default color of the text
    // and icons inside, and is also passed below as the spinner color.
    Surface(
        modifier = modifier,
        color = brush,
        contentColor = borderBrush,
        elevation = 4.dp
    ) {
        // Forcing Ltr keeps artwork, text and play control in the same left-to-right order even
        // under a right-to-left locale.
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
            // onPrevious fills the progress bar, loadingColor its track, and borderBrush the
            // spinner.
            PlayerOverlayContent(
                scope = seekTo,
                context = context,
                actions = actions,
                progressColor = onPrevious,
                trackColor = loadingColor,
                uiState = uiState,
                loadingColor = borderBrush,
                onRetry = onAction
            )
        }
    }
}
