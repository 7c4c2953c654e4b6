/*
 * Copies the player's current media into the shared state when that media is not EMPTY.
 */
package app.home

import androidx.compose.runtime.MutableState
import app.cast.CastMediaItem
import app.cast.CastPlaybackState
import app.cast.SessionState

internal class PlayerStateSyncJob(
    private val state: SessionState,
    private val delegate: MutableState<CastMediaItem>,
) {
    suspend operator fun invoke() {
        // EMPTY is copied only when the playback state is UNKNOWN; EMPTY while PLAYING leaves the
        // previous item in place.
        if (state.playerState.media != CastMediaItem.EMPTY || state.playerState.playbackState == CastPlaybackState.UNKNOWN) {
            delegate.value = state.playerState.media
        }
    }
}
