/*
 * Reports a source removed from the player, together with its index, as a player event compared by
 * both fields.
 */
package player.event

import com.bitmovin.player.api.source.Source

class SourceRemoved(
    val source: Source,
    val index: Int
) : PlayerEvent() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SourceRemoved) return false

        // Source equality is whatever Source.equals defines, and the same source at a different
        // index makes a distinct event.
        if (source != other.source) return false
        if (index != other.index) return false

        return true
    }

    override fun hashCode(): Int {
        var result = source.hashCode()
        result = 31 * result + index.hashCode()
        return result
    }

    override fun toString(): String {
        return "SourceRemoved(source=$source, index=$index)"
    }


}
