/*
 * Serializable shape of a chapter frame; type is @Required, so it is always encoded and must
 * appear in input despite its default.
 */
package player.serializers

import kotlinx.serialization.Required
import kotlinx.serialization.Serializable
import metadata.SubFrame

@Serializable
internal data class ChapterFrameSurrogate(
    val chapterId: String,
    val startTimeMs: Int,
    val endTimeMs: Int,
    val startOffset: Long,
    val endOffset: Long,
    val subFrames: Array<SubFrame>,
    val subFrameCount: Int,
    val id: String?,
    @Required
    val type: String = "ID3",
)
