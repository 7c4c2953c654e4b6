/*
 * Maps SourceNetworkConfig to a structure with no elements. Encoding writes only the begin and end
 * markers. Decoding throws UnknownFieldException for any index the decoder reports before
 * DECODE_DONE, then builds a new SourceNetworkConfig from P7.b_2() rather than from the input.
 */
package player.serializers

import com.bitmovin.player.api.source.SourceNetworkConfig
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@OptIn(InternalSerializationApi::class)
public object SourceNetworkConfigSerializer : KSerializer<SourceNetworkConfig> {

  override val descriptor: PluginGeneratedSerialDescriptor =
    PluginGeneratedSerialDescriptor("com.bitmovin.player.api.source.SourceNetworkConfig", null, 0)


  override fun deserialize(decoder: Decoder): SourceNetworkConfig {
    val descriptor = descriptor
    val composite = decoder.beginStructure(descriptor)
    while (true) {
      when (val index = composite.decodeElementIndex(descriptor)) {
        CompositeDecoder.DECODE_DONE -> break
        else -> throw UnknownFieldException(index)
      }
    }
    composite.endStructure(descriptor)

    return SourceNetworkConfig(P7.b_2())
  }

  /**
   * Nothing from value is written, so decoding builds its result independently of what was
   * encoded.
   */
  override fun serialize(encoder: Encoder, value: SourceNetworkConfig) {
    val descriptor = descriptor
    val composite = encoder.beginStructure(descriptor)
    composite.endStructure(descriptor)
  }
}
