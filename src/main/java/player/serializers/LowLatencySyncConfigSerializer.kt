/*
 * Serializes LowLatencySynchronizationConfig with two optional double thresholds and a required
 * float playbackRate. Decoding records in a bitmask which indices arrived, enforces only bit 2,
 * and uses fixed defaults for thresholds whose bits are absent. Encoding omits a threshold equal
 * to that same default unless the format asks for defaults. The default constants appear in both
 * methods and must stay in step.
 */
package player.serializers

import com.bitmovin.player.api.live.LowLatencySynchronizationConfig
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
public object LowLatencySyncConfigSerializer : KSerializer<LowLatencySynchronizationConfig> {

  override val descriptor: PluginGeneratedSerialDescriptor =
    PluginGeneratedSerialDescriptor("com.bitmovin.player.api.live.LowLatencySynchronizationConfig", null, 3)
      .apply {
        addElement("playbackRateThreshold", isOptional = true)
        addElement("seekThreshold", isOptional = true)
        addElement("playbackRate", isOptional = false)
      }


  override fun deserialize(decoder: Decoder): LowLatencySynchronizationConfig {
    val descriptor = descriptor

    // Initialize properties read from the decoder and a bitmask for properties that were read.
    var first = 0.0
    var second = 4.0
    var third = 0F

    // Bitmask representing decoded properties. 1 in the nth bit position
    // means that the nth property has been read successfully.
    var propertiesSet = 0

    val composite = decoder.beginStructure(descriptor)
    while (true) {
      when (val index = composite.decodeElementIndex(descriptor)) {
        0 -> {
          propertiesSet = propertiesSet or (1 shl 0)
          first = composite.decodeDoubleElement(descriptor, index) // 1
        }
        1 -> {
          propertiesSet = propertiesSet or (1 shl 1)
          second = composite.decodeDoubleElement(descriptor, index) // 4
        }
        2 -> {
          propertiesSet = propertiesSet or (1 shl 2)
          third = composite.decodeFloatElement(descriptor, index)
        }
        CompositeDecoder.DECODE_DONE -> break
        else -> throw UnknownFieldException(index)
      }
    }
    composite.endStructure(descriptor)
    // Masking with 0b100 checks only playbackRate. An input such as {"playbackRate":1.1} passes,
    // and both thresholds fall back to their defaults.
    if ((propertiesSet and 0b100) != 0b100) throwMissingFieldException(propertiesSet, 0b100, descriptor)

    // The bit decides, not the decoded value. An input carrying playbackRateThreshold 0.0 sets bit
    // 0 and keeps 0.0, while omitting it yields 1.0 even though first starts at 0.0.
    return LowLatencySynchronizationConfig(
      playbackRateThreshold = if ((propertiesSet and 0b001) == 0) 1.0 else first,
      seekThreshold = if ((propertiesSet and 0b010) == 0) 4.0 else second,
      playbackRate = third
    )
  }

  override fun serialize(encoder: Encoder, value: LowLatencySynchronizationConfig) {
    val descriptor = descriptor
    val composite = encoder.beginStructure(descriptor)
    // A threshold of 1.0 is skipped unless defaults are requested. It still round-trips, because
    // decoding restores 1.0 for the missing element.
    if (composite.shouldEncodeElementDefault(descriptor, 0) || value.playbackRateThreshold != 1.0) {
      composite.encodeDoubleElement(descriptor, 0, value.playbackRateThreshold)
    }
    if (composite.shouldEncodeElementDefault(descriptor, 1) || value.seekThreshold != 4.0) {
      composite.encodeDoubleElement(descriptor, 1, value.seekThreshold)
    }
    // playbackRate is written unconditionally because decoding rejects input without it.
    composite.encodeFloatElement(descriptor, 2, value.playbackRate)
    composite.endStructure(descriptor)
  }
}
