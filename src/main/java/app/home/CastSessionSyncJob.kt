/*
 * Clears the shared cast media item to CastMediaItem.EMPTY in two cases and otherwise leaves it
 * unchanged. The first case is no connection and no session. The second is a suspended or
 * disconnected session while the item is set and the player reports PLAYING.
 */
package app.home

import androidx.compose.runtime.MutableState
import app.cast.CastConnectionState
import app.cast.CastMediaItem
import app.cast.CastPlaybackState
import app.cast.SessionState

internal class CastSessionSyncJob(
    private val state: SessionState,
    private val delegate: MutableState<CastMediaItem>,
) {
    suspend operator fun invoke() {
        val session = state.session
        if (state.connectionState == CastConnectionState.NOT_CONNECTED && session == null) {
            delegate.value = CastMediaItem.EMPTY
        } else if (session != null && (session.isSuspended || session.isDisconnected)) {
            // With the session suspended but the player paused, for example, the current item is
            // kept.
            if (delegate.value != CastMediaItem.EMPTY && state.playerState.playbackState == CastPlaybackState.PLAYING) {
                delegate.value = CastMediaItem.EMPTY
            }
        }
    }
}
