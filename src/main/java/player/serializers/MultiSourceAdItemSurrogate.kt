/*
 * Serializable ad item holding a client type, an offset string and a list of ad sources.
 */
package player.serializers

import com.bitmovin.player.api.advertising.AdSourceType
import kotlinx.serialization.Serializable

@Serializable
internal data class MultiSourceAdItemSurrogate(
    val client: AdSourceType,
    val offset: String,

    val tag: List<AdSourceSurrogate>,
) {
    /**
     * Leaving out the client defaults it to AdSourceType.Ima.
     */
    constructor(offset: String, tag: List<AdSourceSurrogate>) : this(AdSourceType.Ima, offset, tag)
}
