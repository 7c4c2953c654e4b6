/*
 * Collects the player's playback state events into a StateValueCollector built from the owner,
 * case 2, a new B_2 holder and the scope.
 */
package app.player.flow

import app.collectors.StateValueCollector
import kotlinx.coroutines.CoroutineScope

/**
 * Collects the player's playback state events.
 */
class PlaybackStateCollector(private val owner: PlaybackService) {
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        val scope = coroutineScope
        val valueRef = kotlin.jvm.internal.B_2()
        owner.exoPlayer.playbackState.events.flow.collect(StateValueCollector(owner, 2, valueRef, scope))
    }
}
