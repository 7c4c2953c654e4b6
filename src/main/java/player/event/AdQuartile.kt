/*
 * Reports a reached ad quartile as a player event whose equality, hash and text come only from the
 * quartile.
 */
package player.event

import ads2.Quartile

class AdQuartile(
    val quartile: Quartile
) : PlayerEvent() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdQuartile) return false

        return quartile == other.quartile
    }

    override fun hashCode(): Int {
        return quartile.hashCode()
    }

    override fun toString(): String {
        return "AdQuartile(quartile=$quartile)"
    }


}
