/*
 * Encodes an AudioQuality as a six-element structure and rebuilds it from one. Indices 0 to 5 are
 * shared by the descriptor, the decoding loop and the encoding calls, so reordering one of them
 * means reordering all three. Every element is required on input, including the two nullable
 * strings, which must be present even when their value is null.
 */
package player.serializers

import com.bitmovin.player.api.media.audio.quality.AudioQuality
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
public object AudioQualitySerializer : KSerializer<AudioQuality> {

  override val descriptor: PluginGeneratedSerialDescriptor =
    PluginGeneratedSerialDescriptor("com.bitmovin.player.api.media.audio.quality.AudioQuality", null, 6)
      .apply {
        addElement("id", false)
        addElement("label", false)
        addElement("bitrate", false)
        addElement("averageBitrate", false)
        addElement("peakBitrate", false)
        addElement("codec", false)
      }


  override fun deserialize(decoder: Decoder): AudioQuality {
    val descriptor = descriptor
    val composite = decoder.beginStructure(descriptor)
    // These values are placeholders only. A successful return means each one was overwritten,
    // because the mask check rejects any input that lacks an element.
    var first = ""
    var second: String? = null // nullable
    var third = 0
    var fourth = 0
    var fifth = 0
    var sixth: String? = null // nullable

    // Bitmask representing decoded properties. 1 in the nth bit position
    // means that the nth property has been read successfully.
    var propertiesSet = 0

    while (true) {
      when (val index = composite.decodeElementIndex(descriptor)) {
        0 -> {
          propertiesSet = propertiesSet or (1 shl 0)
          first = composite.decodeStringElement(descriptor, index) // 1
        }
        1 -> {
          propertiesSet = propertiesSet or (1 shl 1)
          // Decoded through the nullable path, so an explicit null for label is accepted and still
          // sets bit 1. The current holder is passed as the previous-value argument.
          second = composite.decodeNullableSerializableElement(descriptor, index, String.serializer(), second) // 2
        }
        2 -> {
          propertiesSet = propertiesSet or (1 shl 2)
          third = composite.decodeIntElement(descriptor, index) // 3
        }
        3 -> {
          propertiesSet = propertiesSet or (1 shl 3)
          fourth = composite.decodeIntElement(descriptor, index) // 4
        }
        4 -> {
          propertiesSet = propertiesSet or (1 shl 4)
          fifth = composite.decodeIntElement(descriptor, index) // 5
        }
        5 -> {
          propertiesSet = propertiesSet or (1 shl 5)
          sixth = composite.decodeNullableSerializableElement(descriptor, index, String.serializer(), sixth) // 6
        }
        CompositeDecoder.DECODE_DONE -> break
        else -> throw UnknownFieldException(index)
      }
    }
    composite.endStructure(descriptor)
    // 0b111111 covers bits 0 through 5. An input missing peakBitrate ends with 0b101111 and
    // throws, rather than building a quality with 0 for that field.
    if (propertiesSet != 0b111111) throwMissingFieldException(propertiesSet, 0b111111, descriptor)

    // Arguments are passed by position, in descriptor order.
    return AudioQuality(
      first, second, third,
      fourth, fifth, sixth
    )
  }

  override fun serialize(encoder: Encoder, value: AudioQuality) {
    val descriptor = descriptor
    val composite = encoder.beginStructure(descriptor)
    composite.encodeStringElement(descriptor, 0, value.id)
    // Label and codec are always written, with an explicit null when absent. This keeps them
    // present for the required-field check when the output is decoded again.
    composite.encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.label)
    composite.encodeIntElement(descriptor, 2, value.bitrate)
    composite.encodeIntElement(descriptor, 3, value.averageBitrate)
    composite.encodeIntElement(descriptor, 4, value.peakBitrate)
    composite.encodeNullableSerializableElement(descriptor, 5, String.serializer(), value.codec)
    composite.endStructure(descriptor)
  }
}
