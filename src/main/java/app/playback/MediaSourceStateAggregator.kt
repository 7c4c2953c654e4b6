/*
 * Holds per-source playback state and ties its lifetime to a listener on the player. Construction
 * creates a named child coroutine scope and registers a MediaSourceEventListener with the player.
 * dispose removes that listener and cancels the scope, so events stop reaching this object only
 * after dispose is called.
 */
package app.playback

import androidx.media3.common.Timeline
import app.buffer.BufferUpdateService
import app.coroutine.CoroutineScopeHolder
import app.playback3.SourceStateListener
import app.player.exo.ExoPlayer
import app.player.state3.SourceStateStore
import app.scopes.createNamedScope
import app.source.MediaTrackTranslator
import app.source.TrackSelectionTranslator
import app.subscription2.SourceEventEmitter
import app.util.Disposable
import kotlinx.coroutines.cancel
import player.adaptive.PlayerTrackSelector

/**
 * Keeps the state of one source; the player events reach it through [playerListener].
 */
class MediaSourceStateAggregator(
    val sourceId: String,
    parentCoroutineScope: CoroutineScopeHolder,
    val store: SourceStateStore,
    val exoPlayer: ExoPlayer,
    val sourceStateListener: SourceStateListener,
    val mediaTrackTranslator: MediaTrackTranslator,
    val bufferUpdateService: BufferUpdateService,
    val trackSelectionTranslator: TrackSelectionTranslator,
    val trackSelector: PlayerTrackSelector,
    val eventEmitter: SourceEventEmitter
) : Disposable {

    /**
     * Child of the parent scope, cancelled in dispose.
     */
    val coroutineScope = parentCoroutineScope
        .createNamedScope("MediaSourceStateAggregator")

    /**
     * Read once at construction through exoPlayer.query, not refreshed afterwards.
     */
    val renderers = exoPlayer.query { exoPlayer.rendererCapabilities }

    var isPrepared = false

    var isReleased = false

    var currentState: Any = emptyList<Any>()

    var isStarted = false

    var currentTimeline: Timeline? = null

    /**
     * Created with this object as owner, so listener callbacks can update the fields above.
     */
    private val playerListener = MediaSourceEventListener(this, 0)

    init {
        // init runs after every property above is initialized, so the listener never sees a
        // half-built aggregator.
        exoPlayer.addPlayerListener(playerListener)
    }

    override fun dispose() {
        // Removal comes before the scope is cancelled, so no further events arrive while the scope
        // is shutting down.
        exoPlayer.removePlayerListener(playerListener)
        coroutineScope.cancel()
    }
}
