/*
 * Serializable record of a table-of-contents frame's ids, flags, children and sub-frames;
 * @Required makes decoding reject input that omits type despite its "ID3" default.
 */
package player.serializers

import id3.SubFrame
import kotlinx.serialization.Required
import kotlinx.serialization.Serializable

@Serializable
internal data class ChapterTocFrameSurrogate(
    val elementId: String,
    val isRoot: Boolean,
    val isOrdered: Boolean,
    val children: Array<String>,
    val subFrames: Array<SubFrame>,
    val subFrameCount: Int,
    val id: String,
    @Required val type: String = "ID3"
)
