/*
 * Forwards three player callbacks to PlaybackStateController, dropping them once the controller is
 * disposed or while the store's mode ignores player events. Controller calls can emit events whose
 * handlers dispose the controller, so disposed is checked again after each call before any further
 * store work.
 */
package app.playback3

import androidx.media3.common.Player
import app.extensions.ignoresPlayerEvents
import app.playback3.PlaybackStateController
import app.player.exo.TrackQuery
import app.player.seek.SeekIdle
import app.player.state3.SetSeekState

internal class PlayerStateListener(
    private val controller: PlaybackStateController,
) : Player.Listener {

    override fun onPlaybackStateChanged(@Player.State state: Int) {
        if (controller.disposed || controller.store.playerState.mode.flow.value.ignoresPlayerEvents()) return
        // This snapshot shows whether handling the new state changed the seek state itself.
        val previous = controller.currentPlaybackState()
        controller.handlePlaybackState(state)
        if (controller.disposed) return
        // If the handler left the seek state unchanged, reaching READY ends any seek or time shift
        // in progress.
        if (state == Player.STATE_READY && controller.currentPlaybackState() == previous) {
            controller.store.dispatch(SetSeekState(SeekIdle))
        }
    }

    override fun onPlayWhenReadyChanged(
        playWhenReady: Boolean,
        @Player.PlayWhenReadyChangeReason reason: Int,
    ) {
        if (controller.disposed || controller.store.playerState.mode.flow.value.ignoresPlayerEvents()) return
        // Changes with a user-request reason skip the play-intent handler; only the playback state
        // is re-evaluated.
        if (reason != Player.PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST) {
            controller.handlePlayWhenReady(
                playbackState = controller.exoPlayer.playbackState,
                suppressionReason = controller.exoPlayer.runOnAppThread(TrackQuery(controller.exoPlayer, 3)) as Int,
                playWhenReady = playWhenReady,
            )
            if (controller.disposed) return
        }
        // Runs for every accepted play-intent change, whatever the reason.
        controller.handlePlaybackState(controller.exoPlayer.playbackState)
    }

    override fun onPlaybackSuppressionReasonChanged(@Player.PlaybackSuppressionReason reason: Int) {
        if (controller.disposed || controller.store.playerState.mode.flow.value.ignoresPlayerEvents()) return
        // A new suppression reason re-runs the play-intent logic with the queried play intent and
        // the reason from the callback.
        controller.handlePlayWhenReady(
            playWhenReady = controller.exoPlayer.runOnAppThread(TrackQuery(controller.exoPlayer, 17)) as Boolean,
            playbackState = controller.exoPlayer.playbackState,
            suppressionReason = reason,
        )
    }
}
