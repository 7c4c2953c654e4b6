/*
 * Round-trips DecoderConfig as a structure with no elements. Encoding writes an empty structure
 * and ignores every property of the value, and decoding always returns a newly constructed
 * DecoderConfig.
 */
package player.serializers

import com.bitmovin.player.api.decoder.DecoderConfig
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Custom serializer implementation for DecoderConfig. Serializes as empty object.
 */
@OptIn(InternalSerializationApi::class)
internal object DecoderConfigSerializer : KSerializer<DecoderConfig> {
  override val descriptor: SerialDescriptor =
    PluginGeneratedSerialDescriptor("com.bitmovin.player.api.decoder.DecoderConfig", null, 0)

  override fun deserialize(decoder: Decoder): DecoderConfig {
    val composite = decoder.beginStructure(descriptor)
    // With zero declared elements, only the completion marker is acceptable, so a single read is
    // enough. Any index returned here means the input carried a field, and it is rejected.
    when (val index = composite.decodeElementIndex(descriptor)) {
      CompositeDecoder.DECODE_DONE -> {}
      else -> throw UnknownFieldException(index)
    }
    composite.endStructure(descriptor)
    return DecoderConfig()
  }

  override fun serialize(encoder: Encoder, value: DecoderConfig) {
    encoder.beginStructure(descriptor).endStructure(descriptor)
  }
}
