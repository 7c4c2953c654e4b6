/*
 * Ad event for a skipped ad that holds nothing beyond the ad.
 */
package ad.events

import ad.model.Ad

data class Skipped(override val ad: Ad): AdEvent2
