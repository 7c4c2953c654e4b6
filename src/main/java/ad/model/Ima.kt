/*
 * Ad source with a tag, VAST and video load timeouts, and a loadWithBitmovin flag defaulting to
 * false.
 */
package ad.model

import ads.AdSourceConfig

data class Ima(
    override val tag: String,
    val vastLoadTimeout: Double,
    val videoLoadTimeout: Double,
    private val bitmovinAdvertisingContext: AdSourceConfig? = null,
    val loadWithBitmovin: Boolean = false
) : AdSource2(tag)
