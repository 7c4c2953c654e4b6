/*
 * While alive, keeps a kind-0 TracksListener registered on ExoPlayer. Track changes for this
 * sourceId are then matched to a period and passed to mediaTrackTranslator. dispose unregisters
 * the listener.
 */
package app.source

import lifecycle.Disposable
import app.player.exo.ExoPlayer
import app.player.state3.SourceStateStore

class SourceTrackObserver(
        val sourceId: String,
        val store: SourceStateStore,
        val mediaTrackTranslator: MediaTrackTranslator,
        val exoPlayer: ExoPlayer,
) : Disposable {

        val tracksListener: TracksListener = TracksListener(this, 0)

        init {
                exoPlayer.addAnalyticsListener(tracksListener)
        }

        override fun dispose() {
                exoPlayer.removeAnalyticsListener(tracksListener)
        }
}
