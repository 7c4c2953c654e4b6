/*
 * Ad event for a resumed ad, where equality depends only on the ad.
 */
package ad.events

import ad.model.Ad

data class Resumed(override val ad: Ad): AdEvent2
