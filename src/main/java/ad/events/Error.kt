/*
 * Ad event pairing an ad with the VAST error reported for it.
 */
package ad.events

import ad.model.Ad
import ad.vast.VastError

data class Error(
    override val ad: Ad,
    val vastError: VastError
): AdEvent2
