/*
 * Merges four track-list flows of one source and feeds the result to the controller.
 */
package app.subtitle

import kotlinx.coroutines.flow.combine
import app.player.state3.SourceStateStore

class TrackListCombiner(private val controller: SubtitleTrackListController) {
    suspend fun combineTracks() {
        val store: SourceStateStore = controller.store
        val sourceTracks = store.getSourceState().sourceTracks.flow
        val sideloadedTracks = store.getSourceState().sideloadedTracks.flow
        val manifestTracks = store.getSourceState().manifestTracks.flow
        val playerTracks = store.getSourceState().playerTracks.flow

        // Combine emits only after all four flows have emitted at least once, and again whenever
        // any one of them changes.
        combine(sourceTracks, sideloadedTracks, manifestTracks, playerTracks, TrackListTransform(5, null))
            .collect(BaseDownloadService(controller, 1))
    }
}
