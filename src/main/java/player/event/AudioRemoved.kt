package player.event

import com.bitmovin.player.api.media.audio.AudioTrack

/**
 * An audio track was removed from the stream.
 *
 * @property audioTrack The audio track that was removed.
 */
data class AudioRemoved(
        val audioTrack: AudioTrack,
        val time: Double
) : TimedValueEvent()
