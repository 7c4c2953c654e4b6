package player.event

import com.bitmovin.player.api.media.audio.AudioTrack

/**
 * An audio track was removed.
 * @property audioTrack The audio track that was removed.
 */
data class AudioTrackRemoved(val audioTrack: AudioTrack) : TimedValueEvent()
