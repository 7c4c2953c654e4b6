/*
 * Holds one ad tag request: a primary tag plus fallback tags that come after it in the source
 * list. The secondary constructor builds both from a scheduled ad state. The source at the state's
 * index becomes the primary tag with the given placement, and every later source becomes a
 * fallback with no placement.
 */
package ima.ads

import adapi.AdTagSourceBase
import ads.AdState
import ads2.AdTag
import ads2.AdTagPlacement
import java.util.UUID

open class AdTagBase(
    maxDuration: Double?,
    override val minDuration: Double?,
    val id: String,
    override val position: String,
    val primaryTag: AdTag,
    val fallbackTags: Array<AdTag>,
) : AdTagSourceBase {
    val maxDuration = maxDuration

    override val tag: AdTag
        get() = primaryTag

    constructor(scheduledAdItem: AdState, placement: AdTagPlacement?) : this(
        maxDuration = null,
        minDuration = scheduledAdItem.adItem.replaceContentDuration,
        id = UUID.randomUUID().toString(),
        position = scheduledAdItem.adItem.position,
        primaryTag = AdTagFactory.createAdTag(scheduledAdItem.adItem.sources[scheduledAdItem.index], placement),
        fallbackTags = scheduledAdItem.adItem.sources.takeLast(
            scheduledAdItem.adItem.sources.size - scheduledAdItem.index - 1,
        ).map { sourceItem -> AdTagFactory.createAdTag(sourceItem, null) }.toTypedArray(),
    )
}
