/*
 * Serializable shape pairing a start time with a list of chapter-frame surrogates.
 */
package player.serializers

import kotlinx.serialization.Serializable

@Serializable
internal data class MetadataSurrogate(
    val entries: List<ChapterFrameSurrogate>,
    val startTime: Double,
)
