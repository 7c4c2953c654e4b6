package player.event

import com.bitmovin.player.api.media.audio.AudioTrack

/**
 * An audio track was added.
 * @property audioTrack The audio track that was added.
 */
data class AudioTrackAdded(val audioTrack: AudioTrack) : TimedValueEvent()
