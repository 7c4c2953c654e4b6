/*
 * Attaches a PositionDiscontinuityListener to the player while this object lives. The listener
 * emits into store, and dispose detaches it.
 */
package app.playback

import app.player.exo.ExoPlayer
import app.player.state3.PlayerStore
import app.playback3.SourceProvider

import app.util.Disposable

internal class PlayerListenerRegistration(
    val store: PlayerStore,
    sourceProvider: SourceProvider,
    private val exoPlayer: ExoPlayer
) : Disposable {

    private val listener = PositionDiscontinuityListener(this)

    init {
        exoPlayer.addPositionDiscontinuityListener(listener)
    }

    override fun dispose() {
        exoPlayer.removePositionDiscontinuityListener(listener)
    }
}
