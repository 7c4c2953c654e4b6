/*
 * Encodes a BinaryFrame by copying its data and id into a BinaryFrameSurrogate and writing that
 * surrogate with its own serializer.
 */
package player.serializers

import analytics.ads.BinaryFrame
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object BinaryFrameSerializer : KSerializer<BinaryFrame> {

  private val surrogateSerializer = BinaryFrameSurrogate.serializer()

  /**
   * Reusing the surrogate's descriptor makes the declared shape match what serialize actually
   * writes.
   */
  override val descriptor: SerialDescriptor = surrogateSerializer.descriptor

  override fun deserialize(decoder: Decoder): BinaryFrame {
    throw NotImplementedError("Deserializing of BinaryFrame not implemented")
  }

  override fun serialize(encoder: Encoder, value: BinaryFrame) {
    encoder.encodeSerializableValue(surrogateSerializer, BinaryFrameSurrogate(value.data, value.id))
  }

}
