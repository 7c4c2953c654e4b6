/*
 * Describes an ad that starts playing as a player event with eight fields, all of which take part
 * in equality, hashing and the text form.
 */
package player.event

import ads2.AdMedia
import com.bitmovin.player.api.advertising.AdSourceType

class AdStarted(
    val clientType: AdSourceType?,
    val clickThroughUrl: String?,
    val indexInQueue: Int,
    val duration: Double,
    val timeOffset: Double,
    val position: String?,
    val skipOffset: Double,
    val ad: AdMedia?
) : PlayerEvent() {


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdStarted) return false

        if (clientType != other.clientType) return false
        if (clickThroughUrl != other.clickThroughUrl) return false
        if (indexInQueue != other.indexInQueue) return false
        // Doubles are compared with compareTo, so NaN equals NaN and 0.0 differs from -0.0. This
        // keeps equals in line with Double.hashCode.
        if (duration.compareTo(other.duration) != 0) return false
        if (timeOffset.compareTo(other.timeOffset) != 0) return false
        if (position != other.position) return false
        if (skipOffset.compareTo(other.skipOffset) != 0) return false
        if (ad != other.ad) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines all eight fields in declaration order with the multiplier 31, with null
        // references counting as 0. The Int index adds its own value directly.
        var result = clientType?.hashCode() ?: 0
        result = 31 * result + (clickThroughUrl?.hashCode() ?: 0)
        result = 31 * result + indexInQueue
        result = 31 * result + duration.hashCode()
        result = 31 * result + timeOffset.hashCode()
        result = 31 * result + (position?.hashCode() ?: 0)
        result = 31 * result + skipOffset.hashCode()
        result = 31 * result + (ad?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AdStarted(clientType=$clientType, clickThroughUrl=$clickThroughUrl, indexInQueue=$indexInQueue, duration=$duration, timeOffset=$timeOffset, position=$position, skipOffset=$skipOffset, ad=$ad)"
    }
}
