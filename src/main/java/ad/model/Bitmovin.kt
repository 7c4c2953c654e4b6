/*
 * Ad source holding a tag plus VAST and video load timeouts.
 */
package ad.model

import ads.AdSourceConfig

data class Bitmovin(
    override val tag: String,
    val vastLoadTimeout: Double,
    val videoLoadTimeout: Double,
    private val bitmovinAdvertisingContext: AdSourceConfig? = null
) : AdSource2(tag)
