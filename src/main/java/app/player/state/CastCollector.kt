package app.player.state

import mobile.feature.player.brightcove.BitmovinPlayerActivity

internal class CastCollector(private val activity: BitmovinPlayerActivity) {
    suspend operator fun invoke() {
        // Collection runs until the calling coroutine is cancelled, so this call suspends
        // indefinitely.
        activity.castDelegate.stateFlow.collect(PlayerLifecycleSuspend(activity, 1))
    }
}
