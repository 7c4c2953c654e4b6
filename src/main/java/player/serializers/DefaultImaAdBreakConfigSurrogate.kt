/*
 * Serializable record of an ad break's tag, fallback tags, position and timings; its three
 * overridden properties let it be used as an AdTagSourceBase.
 */
package player.serializers

import adbreak.AdTagSourceBase
import ads2.AdTag
import kotlinx.serialization.Serializable

@Serializable
internal data class DefaultImaAdBreakConfigSurrogate(
    override val replaceContentDuration: Double?,
    val id: String,
    val fallbackTags: Array<AdTag>,
    override val position: String,
    val skippableAfter: Double?,
    override val tag: AdTag
) : AdTagSourceBase
