/*
 * Reads and writes an AdSurvey as a two-field structure of uri then type, both strings that may be
 * null. Decoding takes elements in whatever order the format delivers them and marks each one seen
 * in a bit mask. It builds the survey only when both bits are set. Encoding writes both fields in
 * index order.
 */
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package player.serializers

import ad.metadata.AdSurvey
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder.Companion.DECODE_DONE
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.throwMissingFieldException

internal object AdSurveySerializer : KSerializer<AdSurvey> {
  /**
   * Both elements are marked non-optional, and deserialize enforces that through its mask check.
   */
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.bitmovin.player.api.advertising.vast.AdSurvey", null, 2).apply {
    addElement("uri", false)
    addElement("type", false)
  }

  override fun deserialize(decoder: Decoder): AdSurvey {
    val dec = decoder.beginStructure(descriptor)
    var bitMask0 = 0
    var i0: String? = null
    var i1: String? = null
    var loop = true
    while (loop) {
      when (val index = dec.decodeElementIndex(descriptor)) {
        DECODE_DONE -> loop = false
        0 -> {
          i0 = dec.decodeNullableSerializableElement(descriptor, index, String.serializer(), i0)
          bitMask0 = bitMask0 or 1
        }
        1 -> {
          i1 = dec.decodeNullableSerializableElement(descriptor, index, String.serializer(), i1)
          bitMask0 = bitMask0 or 2
        }
        else -> throw UnknownFieldException(index)
      }
    }
    dec.endStructure(descriptor)
    // Bit 1 marks uri and bit 2 marks type. If only uri arrived, the mask is 1, and 1 and 3 gives
    // 1, not 3, so decoding fails and names the missing field.
    if (bitMask0 and 3 != 3) throwMissingFieldException(bitMask0, 3, descriptor)
    return AdSurvey(i0, i1)
  }

  override fun serialize(encoder: Encoder, value: AdSurvey) {
    val output = encoder.beginStructure(descriptor)
    output.encodeNullableSerializableElement(descriptor, 0, String.serializer(), value.uri)
    output.encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.type)
    output.endStructure(descriptor)
  }
}
