package app.player.state

import castmodel.CastState
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import mobile.feature.player.brightcove.BitmovinPlayerActivity

internal class CastCollector(private val activity: BitmovinPlayerActivity) {
    suspend operator fun invoke() {
        // Collection runs until the calling coroutine is cancelled, so this call suspends
        // indefinitely.
        activity.castDelegate.stateFlow.map { it.castState }.distinctUntilChanged().collect { state ->
            // A session that connects while the player is open takes over the current content.
            if (state == CastState.CONNECTED) CastMediaAction(activity).invoke()
        }
    }
}
