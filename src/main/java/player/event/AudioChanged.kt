/*
 * Records a switch from one audio track to another as a timed value event. Either side may be
 * null, and both take part in equality and hashing.
 */
package player.event

import com.bitmovin.player.api.media.audio.AudioTrack

class AudioChanged(
    val oldAudioTrack: AudioTrack?,
    val newAudioTrack: AudioTrack?
) : TimedValueEvent() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AudioChanged) return false

        if (oldAudioTrack != other.oldAudioTrack) return false
        if (newAudioTrack != other.newAudioTrack) return false

        return true
    }

    override fun hashCode(): Int {
        // Order matters: (A, null) hashes to 31*h(A) while (null, A) hashes to h(A).
        var result = oldAudioTrack?.hashCode() ?: 0
        result = 31 * result + (newAudioTrack?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AudioChanged(oldAudioTrack=$oldAudioTrack, newAudioTrack=$newAudioTrack)"
    }
}
