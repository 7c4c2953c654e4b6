/*
 * Carries the timed ad config, the optional ad break and the download time for a loaded ad
 * manifest as a player event. Events are equal only when all three match.
 */
package player.event

import ads2.AdBreak
import ads2.Timed

class AdManifestLoaded(
    val adConfig: Timed,
    val adBreak: AdBreak?,
    val downloadTime: Long
) : PlayerEvent() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdManifestLoaded) return false

        if (adConfig != other.adConfig) return false
        if (adBreak != other.adBreak) return false
        if (downloadTime != other.downloadTime) return false

        return true
    }

    override fun hashCode(): Int {
        var result = adConfig.hashCode()
        result = 31 * result + (adBreak?.hashCode() ?: 0)
        // The Long hash is value xor (value ushr 32), so small non-negative times hash to
        // themselves; for example, 120 gives 120.
        result = 31 * result + downloadTime.hashCode()
        return result
    }

    override fun toString(): String {
        return "AdManifestLoaded(adConfig=$adConfig, adBreak=$adBreak, downloadTime=$downloadTime)"
    }
}
