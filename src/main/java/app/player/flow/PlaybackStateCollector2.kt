/*
 * Runs a LiveWindowCollector for the owner through collectActiveSource on the store's playback
 * state, so window collection follows whichever source is active.
 */
package app.player.flow

import app.player.state.collectActiveSource
import kotlinx.coroutines.CoroutineScope

class PlaybackStateCollector2(
    val owner: TimeShiftManager,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val playbackState = owner.store.getPlaybackState()
        collectActiveSource(playbackState, LiveWindowCollector(owner))
    }
}
