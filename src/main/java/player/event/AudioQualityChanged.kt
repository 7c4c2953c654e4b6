package player.event

import com.bitmovin.player.api.media.audio.quality.AudioQuality

/**
 * The selected audio quality has changed.
 */
data class AudioQualityChanged(
    val oldAudioQuality: AudioQuality?,
    val newAudioQuality: AudioQuality?
) : TimedValueEvent()
