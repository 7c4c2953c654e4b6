/*
 * Holds the callback that receives a RetryPlaybackContext after a playback error.
 */
package playback.recovery

data class RetryPlaybackConfig(
    val retryPlaybackCallback: (RetryPlaybackContext) -> Unit,
)
