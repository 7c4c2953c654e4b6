package player.event

import com.bitmovin.player.api.media.audio.AudioTrack

/**
 * The selected audio track has changed.
 */
data class AudioTrackChanged(
        val oldAudioTrack: AudioTrack?,
        val newAudioTrack: AudioTrack?
) : TimedValueEvent()
