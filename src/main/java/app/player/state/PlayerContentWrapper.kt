package app.player.state

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.navigation3.PlayerViewState
import app.ui.shared.ProgramUiUtils

@Composable
internal fun PlayerContentWrapper(
    modifier: Modifier,
    viewState: PlayerViewState,
    actions: () -> Unit
) {
    // All layout is delegated to ProgramUiUtils.PlayerContent with the arguments unchanged.
    ProgramUiUtils.PlayerContent(modifier, viewState, actions)
}
