/*
 * Clears the stored current source when the player reports that casting stopped, listening from
 * construction until dispose.
 */
package app.cast3

import app.playback2.PlaylistTransitionService
import app.playback3.PlayerSource
import app.subscription2.EventEmitter
import com.bitmovin.player.api.event.PlayerEvent
import lifecycle.Disposable

class CastStoppedHandler(
    private val eventEmitter: EventEmitter,
    private val playlistTransitioningService: PlaylistTransitionService,
) : Disposable {
    var currentSource: PlayerSource? = null

    init {
        eventEmitter.addListener(PlayerEvent.CastStopped::class, ::onCastStopped)
    }

    private fun onCastStopped(event: PlayerEvent.CastStopped) {
        currentSource = null
    }

    override fun dispose() {
        // Bound references to the same function on the same object compare equal, so this matches
        // the listener added in init.
        eventEmitter.removeListener(::onCastStopped)
    }
}
