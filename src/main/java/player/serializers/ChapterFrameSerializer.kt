/*
 * Encodes a ChapterFrame by copying its fields into a ChapterFrameSurrogate and writing that with
 * the surrogate's serializer. Decoding always throws NotImplementedError.
 */
package player.serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import player.metadata.ChapterFrame

internal object ChapterFrameSerializer : KSerializer<ChapterFrame> {
    /**
     * Borrowing the surrogate's descriptor keeps the declared schema identical to what serialize
     * writes, so formats see the surrogate's element names.
     */
    override val descriptor = ChapterFrameSurrogate.serializer().descriptor

    override fun deserialize(decoder: Decoder): ChapterFrame {
        throw NotImplementedError("Deserializing ChapterFrame not implemented")
    }

    override fun serialize(encoder: Encoder, value: ChapterFrame) {
        encoder.encodeSerializableValue(
            ChapterFrameSurrogate.serializer(),
            with(value) {
                ChapterFrameSurrogate(
                    chapterId = chapterId,
                    startTimeMs = startTimeMs,
                    endTimeMs = endTimeMs,
                    startOffset = startOffset,
                    endOffset = endOffset,
                    subFrames = subFrames,
                    subFrameCount = subFrameCount,
                    id = id,
                )
            }
        )
    }
}
