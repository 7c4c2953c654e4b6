/*
 * Top-level assets response, where absent fields decode to an empty item list and default meta.
 */
package app1001.common.domain.model.mika.assets

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MikaAssetsResponse(
    @SerialName("data")
    val mikaAssetsItem: List<MikaAssetsItem> = emptyList(),
    val meta: Meta = Meta()
)
