package player.event

import com.bitmovin.player.api.media.audio.quality.AudioQuality

/**
 * An audio quality was added.
 */
data class AudioQualityAdded(val audioQuality: AudioQuality) : TimedValueEvent()
