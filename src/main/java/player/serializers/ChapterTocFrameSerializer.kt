package player.serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import player.id3.ChapterTocFrame

/**
 * Serializes a `ChapterTocFrame` through its surrogate.
 * Deserializing a `ChapterTocFrame` is not implemented.
 */
object ChapterTocFrameSerializer : KSerializer<ChapterTocFrame> {
  override fun deserialize(decoder: Decoder): ChapterTocFrame {
    throw NotImplementedError("Deserializing ChapterTocFrame not implemented")
  }

  /**
   * Reuses the surrogate descriptor, so the encoded form is exactly that of
   * ChapterTocFrameSurrogate.
   */
  override val descriptor = ChapterTocFrameSurrogate.serializer().descriptor

  override fun serialize(encoder: Encoder, value: ChapterTocFrame) {
    // Prepare the ChapterTocFrameSurrogate for serialization
    val surrogate = ChapterTocFrameSurrogate(
      value.elementId,
      value.isRoot,
      value.isOrdered,
      value.children,
      Array(value.subFrameCount) { value.subFrames.getOrNull(it)!! },
      value.subFrameCount,
      value.id
    )

    // Serialize the surrogate directly using the encoder
    encoder.encodeSerializableValue(ChapterTocFrameSurrogate.serializer(), surrogate)
  }
}
