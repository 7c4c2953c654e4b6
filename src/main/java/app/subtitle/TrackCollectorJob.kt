/*
 * Feeds one source's manifest subtitle track list into a SubtitleTrackUpdater, which is built from
 * the sync object and the controller. run suspends until the flow ends or the calling coroutine is
 * cancelled.
 */
package app.subtitle

import app.collectors.SubtitleTrackUpdater
import app.controls.SubtitleController
import app.player.state3.ManifestSource
import app.player.state3.PlayerStore

class TrackCollectorJob(
    private val store: PlayerStore,
    private val sourceId: String,
    private val subtitleController: SubtitleTrackSync,
    private val subtitleTrackSink: SubtitleController
) {

    suspend fun run() {
        store.stateFor(ManifestSource::class, sourceId).subtitleTracks.flow.collect(SubtitleTrackUpdater(
                subtitleController,
                subtitleTrackSink,
            )
        )
    }


}
