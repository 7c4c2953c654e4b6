/*
 * Plain serializable implementation of AdBreak, letting the generated serializer encode all four
 * ad break properties.
 */
package player.serializers

import ads2.Ad
import ads2.AdBreak
import kotlinx.serialization.Serializable

@Serializable
internal data class AdBreakSurrogate(
    override val id: String,
    override val scheduleTime: Double,
    override val ads: List<Ad>,
    override val replaceContentDuration: Double?
) : AdBreak
