/*
 * Describes a linear ad to the player as read-only values plus one callback. The skip offset,
 * media and click urls, size data and UI config may each be null.
 */
package ad.model

import ads2.AdSize
import ads2.LinearAdUiConfig

/**
 * A linear ad as the player plays it: its media, size, duration, skip offset and tracking pixels.
 */
interface Ad {
    val width: Int
    val height: Int
    val duration: Double
    val isLinear: Boolean
    val id: String
    val skippableAfter: Double?
    val mediaFileUrl: String?
    val clickThroughUrl: String?
    val data: AdSize?
    val uiConfig: LinearAdUiConfig?
    val trackingPixel: List<String>

    /** Called when the ad's click-through url was opened. */
    fun onClickThroughOpened()
}
