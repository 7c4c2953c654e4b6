/*
 * Chooses between two playback services for each seek, based on whether the player store shows a
 * Connected cast connection.
 */
package app.playback2

import app.cast.state.ConnectionState
import app.error.ErrorKind
import app.player.state3.PlayerStore
import app.playback3.DefaultSource
import app.playback3.PlaybackService
import app.playback3.PlayerSource
import app.playback3.SourceProvider
import app.playback3.SourceRegistry
import app.playback3.TrackSelectionHolder
import app.subscription2.EventEmitter
import player.event.ApiWarning

/**
 * Seeks the given source, on the remote device while casting.
 * Loaded live sources are rejected with a warning.
 */
class PlaybackSeekListener(
    private val store: PlayerStore,
    sourceRegistry: SourceRegistry,
    sourceProvider: SourceProvider,
    private val eventEmitter: EventEmitter,
    localSourceLoader: TrackSelectionHolder,
    private val localPlaybackService: PlaybackService,
    private val fallbackPlaybackService: PlaybackService?,
) : SeekListener {
    override fun seek(source: PlayerSource, time: Double) {
        // Non-Vod sources (live sources) are not seekable
        if ((source as DefaultSource).isLoaded && source.isLive) {
            eventEmitter.emit(ApiWarning(ErrorKind.IncorrectApiUsage, "Seeking is only allowed in VoD sources."))
            return
        }

        // Any connection state other than Connected seeks on the local service.
        val isConnectedToRemote = store.state().cast.connection.value == ConnectionState.Connected
        if (isConnectedToRemote) {
            // When connected and no fallback service was supplied, the seek is dropped without a
            // warning.
            fallbackPlaybackService?.seek(source, time)
        } else {
            localPlaybackService.seek(source, time)
        }
    }
}
