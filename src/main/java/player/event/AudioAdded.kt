/*
 * Reports an audio track added at a given time as a timed value event, equal when both the track
 * and the time match.
 */
package player.event

import com.bitmovin.player.api.media.audio.AudioTrack

class AudioAdded(
    val audioTrack: AudioTrack,
    val time: Double
) : TimedValueEvent() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AudioAdded) return false

        if (audioTrack != other.audioTrack) return false
        // compareTo keeps time equality consistent with Double.hashCode and treats NaN as equal to
        // itself.
        if (time.compareTo(other.time) != 0) return false

        return true
    }

    override fun hashCode(): Int {
        var result = audioTrack.hashCode()
        result = 31 * result + time.hashCode()
        return result
    }

    override fun toString(): String {
        return "AudioAdded(audioTrack=$audioTrack, time=$time)"
    }
}
