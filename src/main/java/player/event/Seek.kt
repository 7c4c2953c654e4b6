/*
 * Carries the start and target positions of a seek as a player event, equal when both positions
 * are equal.
 */
package player.event

import com.bitmovin.player.api.event.data.SeekPosition

class Seek(
    val from: SeekPosition,
    val to: SeekPosition
) : PlayerEvent() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Seek) return false

        if (from != other.from) return false
        if (to != other.to) return false

        return true
    }

    override fun hashCode(): Int {
        // Both positions are non-null, so the hash needs no null handling; the from position is
        // weighted by 31.
        var result = from.hashCode()
        result = 31 * result + to.hashCode()
        return result
    }

    override fun toString(): String {
        return "Seek(from=$from, to=$to)"
    }


}
