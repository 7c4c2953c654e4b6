/*
 * Two player screen entry points: one defers to the activity's renderContent, the other remembers
 * playback UI state via rememberLifecycleStateOf and draws PlayerScreen in the player theme.
 */
package app.player.state

import androidx.compose.runtime.Composable
import app.subscription.ui.rememberLifecycleStateOf
import app.theme.AppTheme
import app.theme.ThemeProvider
import mobile.feature.player.brightcove.BitmovinPlayerActivity

@Composable
internal fun PlayerComposable(activity: BitmovinPlayerActivity) {
    activity.renderContent()
}

@Composable
internal fun PlayerComposableWithTheme(activity: BitmovinPlayerActivity) {
    val state = rememberLifecycleStateOf(activity.playbackViewModel.uiState)
    ThemeProvider.Theme(
        AppTheme.Player
    ) {
        PlayerScreen(state, activity)
    }
}
