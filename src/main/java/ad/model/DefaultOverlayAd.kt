/*
 * NonLinearAd value whose isLinear defaults to false, carrying size, optional id, media and
 * click-through URLs.
 */
package ad.model

import ads2.AdSize
import ads2.NonLinearAd

data class DefaultOverlayAd(
    override val width: Int,
    override val height: Int,
    override val isLinear: Boolean = false,
    override val id: String?,
    override val mediaFileUrl: String?,
    override val clickThroughUrl: String?,
    override val data: AdSize?
) : NonLinearAd
