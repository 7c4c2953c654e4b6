package playerstate

import app1001.common.domain.model.Media

/**
 * What the video player screen shows: the media being played, whether it plays, whether it is a
 * live stream, and the ad overlay (an ad playing and shown, its length in seconds, 1 when it can be
 * skipped, and its metadata).
 */
data class PlayerUiState(
    val media: Media? = null,
    val isPlaying: Boolean = false,
    val isLive: Boolean = false,
    val isAdPlaying: Boolean = false,
    val isAdVisible: Boolean = false,
    val adDuration: Double = 0.0,
    val adSkippable: Int = 0,
    val adMetadata: Any? = null,
)
