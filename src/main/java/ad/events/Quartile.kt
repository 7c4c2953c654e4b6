/*
 * Ad event pairing an ad with a QuartileType value.
 */
package ad.events

import ad.model.Ad

data class Quartile(
    override val ad: Ad,
    val quartile: QuartileType
): AdEvent2
