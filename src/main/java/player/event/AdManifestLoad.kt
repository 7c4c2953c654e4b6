/*
 * Carries a timed ad config and an optional ad break for an ad manifest load as a player event,
 * equal when both fields are equal.
 */
package player.event

import ads2.AdBreak
import ads2.Timed

class AdManifestLoad(
    val adConfig: Timed,
    val adBreak: AdBreak?
) : PlayerEvent() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdManifestLoad) return false

        if (adConfig != other.adConfig) return false
        if (adBreak != other.adBreak) return false

        return true
    }

    override fun hashCode(): Int {
        // adConfig is non-null, so it seeds the hash directly; a null break adds 0.
        var result = adConfig.hashCode()
        result = 31 * result + (adBreak?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AdManifestLoad(adConfig=$adConfig, adBreak=$adBreak)"
    }
}
