/*
 * Converts BufferMediaTypeConfig to and from a one-field structure that holds forwardDuration as a
 * double, with 50.0 as its default. Decoding supplies 50.0 when the field is absent. Encoding
 * leaves the field out when it equals 50.0, unless the format asks for defaults.
 */
package player.serializers

import com.bitmovin.player.api.buffer.BufferMediaTypeConfig
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder.Companion.DECODE_DONE
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object BufferMediaTypeConfigSerializer : KSerializer<BufferMediaTypeConfig> {
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.bitmovin.player.api.buffer.BufferMediaTypeConfig", null, 1).apply {
    addElement("forwardDuration", true)
  }

  override fun deserialize(decoder: Decoder): BufferMediaTypeConfig {
    val dec = decoder.beginStructure(descriptor)
    var bitMask0 = 0
    var i0 = 0.0
    var loop = true
    while (loop) {
      when (val index = dec.decodeElementIndex(descriptor)) {
        DECODE_DONE -> loop = false
        0 -> {
          i0 = dec.decodeDoubleElement(descriptor, index)
          bitMask0 = 1
        }
        else -> throw UnknownFieldException(index)
      }
    }
    dec.endStructure(descriptor)
    // bitMask0 stays 0 only when no forwardDuration element was read, so an empty structure yields
    // 50.0.
    return BufferMediaTypeConfig(if (bitMask0 == 0) 50.0 else i0)
  }

  override fun serialize(encoder: Encoder, value: BufferMediaTypeConfig) {
    val output = encoder.beginStructure(descriptor)
    run {
      // With forwardDuration 30.0 the field is written; with 50.0 it is skipped unless
      // shouldEncodeElementDefault returns true.
      if (output.shouldEncodeElementDefault(descriptor, 0) || value.forwardDuration.compareTo(50.0) != 0) output.encodeDoubleElement(descriptor, 0, value.forwardDuration)
    }
    output.endStructure(descriptor)
  }
}
