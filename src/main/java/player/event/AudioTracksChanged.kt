package player.event

import com.bitmovin.player.api.media.audio.AudioTrack

/**
 * Event which informs about a change in the set of audio tracks.
 *
 * @property oldAudioTracks Previous list of audio tracks.
 * @property newAudioTracks Updated list of audio tracks.
 */
data class AudioTracksChanged(
        val oldAudioTracks: List<AudioTrack>,
        val newAudioTracks: List<AudioTrack>
) : TimedValueEvent()
