/*
 * Collects the store's playback time state into an OwnerCollector bound to the ProgressTicker, for
 * as long as the launching coroutine runs.
 */
package app.player.flow

import app.flow.OwnerCollector
import kotlinx.coroutines.CoroutineScope

class PlayheadCollector(val owner: ProgressTicker) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        owner.store.getPlaybackState().playbackTime.state.collect(OwnerCollector(owner, 1))
    }
}
