/*
 * Reports a failed ad as a player event with four fields: the ad item, an integer code, an
 * optional message and the timed ad config. Equality covers all four fields.
 */
package player.event

import ads2.Timed
import com.bitmovin.player.api.advertising.AdItem

class AdError2(
    val adItem: AdItem?,
    val code: Int,
    val message: String?,
    val adConfig: Timed?
) : PlayerEvent() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdError2) return false

        if (adItem != other.adItem) return false
        if (code != other.code) return false
        if (message != other.message) return false
        if (adConfig != other.adConfig) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the fields in declaration order as result = 31 * result + field hash, with null
        // counting as 0. For example, all fields null with code 5 gives ((0*31+5)*31+0)*31+0 =
        // 4805.
        var result = adItem?.hashCode() ?: 0
        result = 31 * result + code
        result = 31 * result + (message?.hashCode() ?: 0)
        result = 31 * result + (adConfig?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Prints under the label AdError rather than the class name.
        return "AdError(adItem=$adItem, code=$code, message=$message, adConfig=$adConfig)"
    }


}
