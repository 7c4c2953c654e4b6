/*
 * Ad event for a paused ad, compared by the ad alone.
 */
package ad.events

import ad.model.Ad

data class Paused(override val ad: Ad): AdEvent2
