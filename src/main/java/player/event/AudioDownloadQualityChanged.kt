/*
 * Records a change of the downloaded audio quality as a timed value event. The old and new values
 * may each be null, and equality compares both.
 */
package player.event

import com.bitmovin.player.api.media.audio.quality.AudioQuality

class AudioDownloadQualityChanged(
    val oldAudioQuality: AudioQuality?,
    val newAudioQuality: AudioQuality?
) : TimedValueEvent() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AudioDownloadQualityChanged) return false

        if (oldAudioQuality != other.oldAudioQuality) return false
        if (newAudioQuality != other.newAudioQuality) return false

        return true
    }

    override fun hashCode(): Int {
        // When both qualities are null the hash is 0, and equals treats any two such events as
        // equal.
        var result = oldAudioQuality?.hashCode() ?: 0
        result = 31 * result + (newAudioQuality?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AudioDownloadQualityChanged(oldAudioQuality=$oldAudioQuality, newAudioQuality=$newAudioQuality)"
    }


}
