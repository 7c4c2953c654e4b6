/*
 * Builds an ad break from a scheduled ad state, reusing AdTagBase's primary and fallback tags. The
 * primary tag always uses the Vast placement here. Fallbacks are every source after the state's
 * index, with no placement. The exposed index is one less than the state's index, or null when the
 * state's index is 0.
 */
package ima.ads

import ad.model.AdTagSource
import adapi.AdBreak
import ads.AdState
import ads2.AdTag
import ads2.AdTagPlacement
import java.util.UUID

class AdTagItem(
    id: String,
    override val duration: Double,
    minDuration: Double?,
    fallbackTags: Array<AdTag>,
    position: String,
    maxDuration: Double?,
    primaryTag: AdTag,
    override val index: Int?,
) : AdTagBase(maxDuration, minDuration, id, position, primaryTag, fallbackTags), AdBreak, AdTagSource {
    override val followingItems: List<AdTagItem> = mutableListOf()

    constructor(adState: AdState, duration: Double) : this(
        UUID.randomUUID().toString(),
        adState.durationOrZero(duration),
        adState.adItem.replaceContentDuration,
        adState.adItem.sources.takeLast(adState.adItem.sources.size - adState.index - 1).map { s -> AdTagFactory.createAdTag(s, null) }.toTypedArray(),
        adState.adItem.position,
        null,
        AdTagFactory.createAdTag(adState.adItem.sources[adState.index], AdTagPlacement.Vast),
        if (adState.index == 0) {
            null
        } else {
            adState.index - 1
        },
    )
}
