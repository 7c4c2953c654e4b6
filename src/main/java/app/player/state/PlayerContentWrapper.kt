package app.player.state

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.navigation3.PlayerViewState

@Composable
internal fun PlayerContentWrapper(
    modifier: Modifier,
    viewState: PlayerViewState,
    actions: () -> Unit
) {
    // All layout is delegated to PlayerContent with the arguments unchanged.
    PlayerContent(modifier, viewState, actions)
}
