/*
 * Renders a program or channel from the view model's state in the shared details body. Favourite
 * and retry call the view model directly, while play goes to the caller.
 */
package programdetails

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import guide.ProgramDetailsViewModel
import kotlinx.coroutines.flow.StateFlow
import playbackui.AssetDetailsBody

/**
 * The program (or channel) details screen: the program of the channel when there is one, else the
 * channel, with a play button (through [onPlay], which checks the access first) and the favourite
 * toggle.
 */
@Composable
fun ProgramDetailsScreen(
    viewModel: ProgramDetailsViewModel,
    upPress: () -> Unit,
    onDetail: (Any?) -> Any?,
    onTopBarEvent: (Any) -> Unit,
    onPlay: () -> Unit,
    onContentProvider: (Any?) -> Unit,
    enableCast: Boolean,
    subscriptionType: Any?,
    onToggle: (Any?) -> Unit,
    onRestricted: (Any?) -> Unit,
    castStateFlow: StateFlow<*>,
) {
    // Collecting the state recomposes the screen on each new view model state.
    val state by viewModel.state.collectAsState()
    val channel = state.channel
    // The program wins over the channel as the shown asset; when both are null, the body receives
    // null.
    AssetDetailsBody(
        asset = state.program ?: channel,
        isLoading = state.isLoading,
        isFavorite = state.isFavorite,
        upPress = upPress,
        onPlay = onPlay,
        onFavorite = viewModel::toggleFavorite,
        onRetry = viewModel::load,
        extra = {
            if (state.program != null && channel != null) {
                // The channel title appears as a caption only when a program is shown, since
                // otherwise the channel itself is the asset.
                Text(channel.title, style = MaterialTheme.typography.labelLarge)
            }
        },
    )
}
