/*
 * Encodes a TextInformationFrame by copying its description, value and id into a
 * TextInformationFrameSurrogate and writing that with the surrogate's serializer, whose descriptor
 * this object also exposes. Decoding is unsupported and always throws NotImplementedError.
 */
package player.serializers

import id3.TextInformationFrame
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object TextInformationFrameSerializer : KSerializer<TextInformationFrame> {
  override val descriptor: SerialDescriptor = TextInformationFrameSurrogate.serializer().descriptor

  override fun deserialize(decoder: Decoder): TextInformationFrame {
    throw NotImplementedError("Deserializing of TextInformationFrame not implemented")
  }

  override fun serialize(encoder: Encoder, value: TextInformationFrame) {
    val surrogate = TextInformationFrameSurrogate(description = value.description, value = value.value, id = value.id)
    encoder.encodeSerializableValue(TextInformationFrameSurrogate.serializer(), surrogate)
  }
}
