/*
 * Mutable holder of optional source start options; each field defaults to null, so any subset can
 * be set.
 */
package player.serializers

import com.bitmovin.player.api.source.TimelineReferencePoint
import kotlinx.serialization.Serializable

@Serializable
internal data class SourceOptionsContainer(
    var persistentPoster: Boolean? = null,
    var startOffset: Double? = null,
    var startOffsetTimelineReference: TimelineReferencePoint? = null
)
