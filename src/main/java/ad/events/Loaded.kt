/*
 * Ad event carrying the ad it concerns, with equality comparing that ad.
 */
package ad.events

import ad.model.Ad

data class Loaded(override val ad: Ad): AdEvent2
