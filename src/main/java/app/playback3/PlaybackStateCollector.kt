/*
 * Feeds each value of the store's playback-status flow through a chain of collectors bound to the
 * owner, so every status change reaches the owner's handling.
 */
package app.playback3

import app.collectors.CollectorAdapter
import app.player.events.StateCollector
import app.flow.FlowStateCollector

class PlaybackStateCollector(private val owner: LocalStartOffsetService) {

    // Collects the playback status for as long as the calling coroutine runs
    suspend fun run() {
        val playbackStatusFlow = owner.store.getPlaybackState().playback.stateFlow
        val statusCollector = StateCollector(
            owner,
            25
        )
        // Each collector wraps the previous one, so CollectorAdapter is the outer layer that
        // receives emissions first.
        val flowCollector = FlowStateCollector(29, statusCollector, owner)
        val collector = CollectorAdapter(flowCollector, 14)
        playbackStatusFlow.collect(collector)
    }
}
