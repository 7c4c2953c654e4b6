package player.event

import com.bitmovin.player.api.media.audio.quality.AudioQuality

/**
 * An audio quality was removed.
 */
data class AudioQualityRemoved(val audioQuality: AudioQuality) : TimedValueEvent()
