package playback.recovery

import app.content.LabeledItem
import app.playback3.PlayerSource
import errors.ErrorInfo

/**
 * Information about a playback error provided to a [RetryPlaybackConfig.retryPlaybackCallback] on which the app
 * can base decisions and attempt to recover a playback error.
 *
 * @property errorEvent the error event containing the playback error details.
 * @property playbackQuality the current playback quality for which the error occurred, null if unknown.
 * @property source the current [PlayerSource] for which the error occurred, null if unknown.
 */
data class RetryPlaybackContext(
    val errorEvent: ErrorInfo,
    val playbackQuality: LabeledItem?,
    val source: PlayerSource?,
)
