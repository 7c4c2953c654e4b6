/*
 * Serializable record of an ad item: its source type, offset and tag, all required and non-null.
 */
package player.serializers

import com.bitmovin.player.api.advertising.AdSourceType
import kotlinx.serialization.Serializable

@Serializable
data class SingleSourceAdItemSurrogate(
    val client: AdSourceType,
    val offset: String,
    val tag: String
)
