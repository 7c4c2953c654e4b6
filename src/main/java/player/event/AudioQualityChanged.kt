package player.event

/**
 * The selected audio quality has changed.
 */
data class AudioQualityChanged(
    val oldAudioQuality: AudioQuality?,
    val newAudioQuality: AudioQuality?
) : TimedValueEvent()
