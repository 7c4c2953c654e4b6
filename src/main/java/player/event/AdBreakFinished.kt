/*
 * Wraps the finished ad break, which may be null, as a player event whose equality, hash and text
 * depend on that break alone.
 */
package player.event

import ads2.AdBreak

class AdBreakFinished(
    val adBreak: AdBreak?
) : PlayerEvent() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdBreakFinished) return false

        if (adBreak != other.adBreak) return false

        return true
    }

    override fun hashCode(): Int {
        // A null break hashes to 0, so two events with null breaks are equal and hash the same.
        return adBreak?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "AdBreakFinished(adBreak=$adBreak)"
    }


}
