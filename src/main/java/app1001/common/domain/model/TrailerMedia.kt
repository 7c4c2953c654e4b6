/*
 * Parcelable Media subtype holding an asset and a progress in seconds, defaulting to zero.
 */
package app1001.common.domain.model

import kotlinx.parcelize.Parcelize

@Parcelize
data class TrailerMedia(
    override val asset: MediaAsset,
    override val progressInSeconds: Int = 0
) : Media()
