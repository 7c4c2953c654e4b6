/*
 * Holds the audio quality lists from before and after a change as a timed value event. The lists
 * are untyped and are compared by content through List equality.
 */
package player.event

class AudioQualitiesChanged(
    val oldAudioQualities: List<*>,
    val newAudioQualities: List<*>
) : TimedValueEvent() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AudioQualitiesChanged) return false

        if (oldAudioQualities != other.oldAudioQualities) return false
        if (newAudioQualities != other.newAudioQualities) return false

        return true
    }

    override fun hashCode(): Int {
        // List hashes depend on both content and element order, so lists with the same elements in
        // the same order hash the same.
        var result = oldAudioQualities.hashCode()
        result = 31 * result + newAudioQualities.hashCode()
        return result
    }

    override fun toString(): String {
        return "AudioQualitiesChanged(oldAudioQualities=$oldAudioQualities, newAudioQualities=$newAudioQualities)"
    }
}
