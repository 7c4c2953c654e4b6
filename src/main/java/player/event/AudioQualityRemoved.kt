package player.event

/**
 * An audio quality was removed.
 */
data class AudioQualityRemoved(val audioQuality: AudioQuality) : TimedValueEvent()
