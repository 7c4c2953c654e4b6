/*
 * Immutable snapshot of player status, timing, media quality and track selection. Every field has
 * a default, so a bare PlayerState() is a valid starting state.
 */
package playerstate

import com.bitmovin.player.api.media.audio.quality.AudioQuality
import com.bitmovin.player.api.media.audio.AudioTrack
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.bitmovin.player.api.media.video.quality.VideoQuality

/**
 * As a data class it is changed through copy. Duration and the quality and track fields stay null
 * until a value is supplied.
 */
data class PlayerState(
    val isReady: Boolean = false,
    val isPaused: Boolean = false,
    val isPlaying: Boolean = false,
    val isPlayingOrBuffering: Boolean = false,
    val hasEnded: Boolean = false,
    val isMuted: Boolean = false,
    val isStalled: Boolean = false,
    val isLive: Boolean = false,
    val volume: Int = 0,
    val currentTime: Double = 0.0,
    val duration: Double? = null,
    val version: String = "",
    val droppedFrames: Int = 0,
    val totalStalledTime: Double = 0.0,
    val maxTimeShift: Double = 0.0,
    val timeShift: Double = 0.0,
    val downloadedVideoData: VideoQuality? = null,
    val downloadedAudioData: AudioQuality? = null,
    val playbackVideoData: VideoQuality? = null,
    val playbackAudioData: AudioQuality? = null,
    val subtitle: SubtitleTrack? = null,
    val audio: AudioTrack? = null
)
