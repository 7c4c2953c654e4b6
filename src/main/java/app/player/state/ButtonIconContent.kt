package app.player.state

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.navigation3.PlayerViewState

@Composable
internal fun RowScope.ButtonIconContent(viewState: PlayerViewState) {
    // The icon follows showTitle, and the image has no content description, so accessibility
    // services skip it.
    val drawable = if (viewState.showTitle.isNotEmpty()) {
        painterResource(2131231371)
    } else {
        painterResource(2131231373)
    }
    androidx.compose.foundation.Image(
        painter = drawable,
        contentDescription = null
    )
}

@Composable
internal fun RowScope.ButtonIconContentAlt(viewState: PlayerViewState) {
    // The icon follows videoPlaying, so it swaps whenever playback starts or stops.
    val drawable = if (viewState.videoPlaying) {
        painterResource(2131231650)
    } else {
        painterResource(2131231651)
    }
    androidx.compose.foundation.Image(
        painter = drawable,
        contentDescription = null
    )
}
