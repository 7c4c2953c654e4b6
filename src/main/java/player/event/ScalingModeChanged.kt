/*
 * Reports a move from one scaling mode to another as a player event. Both modes are non-null, and
 * the pair is ordered for equality and hashing.
 */
package player.event

import com.bitmovin.player.api.ui.ScalingMode

class ScalingModeChanged(
    val from: ScalingMode,
    val to: ScalingMode
) : PlayerEvent() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ScalingModeChanged) return false

        if (from != other.from) return false
        if (to != other.to) return false

        return true
    }

    override fun hashCode(): Int {
        var result = from.hashCode()
        result = 31 * result + to.hashCode()
        return result
    }

    override fun toString(): String {
        return "ScalingModeChanged(from=$from, to=$to)"
    }


}
