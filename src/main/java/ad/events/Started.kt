/*
 * Ad event pairing the started ad with a viewable flag.
 */
package ad.events

import ad.model.Ad

data class Started(
    override val ad: Ad,
    val viewable: Boolean
): AdEvent2
