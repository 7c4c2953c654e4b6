package player.event

/**
 * An audio quality was added.
 */
data class AudioQualityAdded(val audioQuality: AudioQuality) : TimedValueEvent()
