/*
 * Turns player state callbacks, delivered through PlayerStateListener, into store status actions
 * and the Ready, Play and Paused events. Init registers the listener, then seeds the store from
 * the player's current play intent, suppression reason and playback state, in that order. Each
 * handler reads whether the status was active before dispatching anything, so Play and Paused fire
 * only on transitions. Events go through emitEvent, which warns when a handler disposed this
 * controller during emission. Callers check disposed afterwards and stop.
 */
package app.playback3

import androidx.media3.common.Player
import app.disposable.Disposable
import app.mapping.isPlaybackActive
import app.player.exo.ExoPlayerWrapper
import app.player.exo.TrackQuery
import app.player.seek.PlaybackStatus
import app.player.seek.SeekIdle
import app.player.seek.SeekOrigin
import app.player.seek.Seeking
import app.player.seek.SuppressionReason
import app.player.seek.TimeShifting
import app.player.state3.PlayerStore
import app.player.state3.SetSuppression
import app.player.state3.StoreAction
import app.subscription2.EventEmitter
import app.warning.WarningCode
import player.event.ApiWarning
import player.event.Paused
import player.event.Play
import player.event.PlayerEvent
import player.event.Ready

internal class PlaybackStateController(
    val store: PlayerStore,
    val eventEmitter: EventEmitter,
    val exoPlayer: ExoPlayerWrapper,
) : Disposable {

    /**
     * Ensures Ready is emitted at most once per controller; it is never reset.
     */
    var playingEventSent = false
    /**
     * Read by emitEvent and PlayerStateListener so that processing stops once an event handler has
     * unloaded the player.
     */
    var disposed = false
    val listener = PlayerStateListener(this)

    init {
        exoPlayer.addListener(listener)
        // Seeding from the player's current state lets a controller created mid-playback start
        // with a matching status. Play intent is applied before the playback state.
        handlePlayWhenReady(
            playWhenReady = exoPlayer.runOnAppThread(TrackQuery(exoPlayer, 17)) as Boolean,
            playbackState = exoPlayer.playbackState,
            suppressionReason = exoPlayer.runOnAppThread(TrackQuery(exoPlayer, 3)) as Int,
        )
        handlePlaybackState(exoPlayer.playbackState)
    }

    /**
     * Returns the store's seek state (idle, seeking or time shifting), not the playback status.
     */
    fun currentPlaybackState() = store.playbackState.seekState.flow.value

    internal fun handlePlaybackState(@Player.State state: Int) {
        // Captured before any dispatch below, so it reflects the status before this callback.
        val wasPlaying = store.playbackState.status.flow.value.isPlaybackActive()
        when (state) {
            Player.STATE_IDLE -> {
                // NOOP
            }
            Player.STATE_BUFFERING -> {
                // Buffering caused by a seek or time shift from a non-Internal origin returns
                // without dispatching, so it is not reported as a stall. Idle state and
                // internal-origin operations fall through.
                val loadState = currentPlaybackState()
                when (loadState) {
                    is SeekIdle -> {
                        /* NOOP */
                    }
                    is Seeking -> {
                        if (loadState.origin != SeekOrigin.Internal) {
                            return
                        }
                    }
                    is TimeShifting -> {
                        if (loadState.origin != SeekOrigin.Internal) {
                            return
                        }
                    }
                }
                // Stalled is dispatched only if playback was active; buffering while paused leaves
                // the status unchanged.
                if (wasPlaying) {
                    store.dispatch(StoreAction(PlaybackStatus.Stalled))
                }
            }
            Player.STATE_READY -> {
                if (!playingEventSent) {
                    playingEventSent = true
                    // Sent through emitEvent so a handler that disposes the player is reported.
                    emitEvent(eventEmitter, Ready())
                }
                if (wasPlaying) {
                    store.dispatch(StoreAction(PlaybackStatus.Playing))
                }
            }
            // ENDED dispatches Finished whether or not playback was active; PlaybackService2 seeks
            // later reset it to Initial.
            Player.STATE_ENDED -> store.dispatch(StoreAction(PlaybackStatus.Finished))
        }
    }

    internal fun handlePlayWhenReady(
        @Player.State playbackState: Int,
        @Player.PlaybackSuppressionReason suppressionReason: Int,
        playWhenReady: Boolean,
    ) {
        val wasPlaying = store.playbackState.status.flow.value.isPlaybackActive()
        when {
            // Play intent counts only when nothing suppresses playback. Play status is always
            // dispatched, the Play event only on a transition from inactive, and Playing only if
            // the player is already ready.
            playWhenReady && suppressionReason == Player.PLAYBACK_SUPPRESSION_REASON_NONE -> {
                store.dispatch(StoreAction(PlaybackStatus.Play))
                if (!wasPlaying) {
                    // The playhead time is read after the status dispatch.
                    emitEvent(eventEmitter, Play(store.playbackState.playheadTime.flow.value))
                }
                if (playbackState == Player.STATE_READY) {
                    store.dispatch(StoreAction(PlaybackStatus.Playing))
                }
            }
            else -> {
                // Without effective play intent, a suppression reason maps to SetSuppression and
                // only NONE dispatches Paused. For example, playWhenReady true with a transient
                // focus loss gives SetSuppression(TransientAudioFocusLoss) and no Paused status.
                store.dispatch(
                    when (suppressionReason) {
                        Player.PLAYBACK_SUPPRESSION_REASON_TRANSIENT_AUDIO_FOCUS_LOSS ->
                            SetSuppression(SuppressionReason.TransientAudioFocusLoss)
                        // The literal 3 maps to UnsuitableAudioRoute.
                        3 ->
                            SetSuppression(SuppressionReason.UnsuitableAudioRoute)
                        Player.PLAYBACK_SUPPRESSION_REASON_NONE -> StoreAction(PlaybackStatus.Paused)
                        else -> {
                            // An unrecognised reason emits a warning first, then records Unknown
                            // suppression.
                            eventEmitter.emit(
                                ApiWarning(
                                    WarningCode.General,
                                    "Unknown playback suppression reason detected",
                                )
                            )
                            SetSuppression(SuppressionReason.Unknown)
                        }
                    }
                )
                // The Paused event fires whenever playback was active before, including the
                // suppression cases.
                if (wasPlaying) {
                    emitEvent(eventEmitter, Paused(store.playbackState.playheadTime.flow.value))
                }
            }
        }
    }

    /**
     * The event is emitted before the disposed check, so the check catches a handler that disposed
     * this controller synchronously during emission.
     */
    fun emitEvent(eventEmitter: EventEmitter, event: PlayerEvent) {
        eventEmitter.emit(event)
        if (disposed) {
            val msg =
                "Possible incorrect API usage: `${event::class.simpleName}` event handling caused the player to be unloaded. If you are calling `Player.unload()` or `Player.destroy()`, please make sure to dispatch it to the main looper (E.g. with `mainHandler.post {}` or `mainScope.launch {}`)."
            eventEmitter.emit(ApiWarning(WarningCode.IncorrectApiUsage, msg))
        }
    }

    override fun dispose() {
        // Setting disposed first makes any callback still in flight return early.
        disposed = true
        exoPlayer.removeListener(listener)
    }
}
