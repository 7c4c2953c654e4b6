/*
 * Two row-scoped composables, each picking one of two drawables from a single player view state
 * field and drawing it as an image with no content description.
 */
package app.player.state

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.R
import app.navigation3.PlayerViewState

@Composable
internal fun RowScope.ButtonIconContent(viewState: PlayerViewState) {
    // Any showTitle with at least one character selects the title-shown icon.
    val drawable = if (viewState.showTitle.isNotEmpty()) {
        painterResource(R.drawable.ic_player_title_shown)
    } else {
        painterResource(R.drawable.ic_player_title_hidden)
    }
    androidx.compose.foundation.Image(
        painter = drawable,
        contentDescription = null
    )
}

@Composable
internal fun RowScope.ButtonIconContentAlt(viewState: PlayerViewState) {
    // While video plays the icon offers pause; otherwise it offers play.
    val drawable = if (viewState.videoPlaying) {
        painterResource(R.drawable.ic_player_pause)
    } else {
        painterResource(R.drawable.ic_player_play)
    }
    androidx.compose.foundation.Image(
        painter = drawable,
        contentDescription = null
    )
}
