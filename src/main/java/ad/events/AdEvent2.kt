/*
 * Ties each ad playback event to the ad it concerns.
 */
package ad.events

import ad.model.Ad

/**
 * An event of one ad's playback, posted on the [EventChannel].
 */
interface AdEvent2 {
    val ad: Ad
}
