/*
 * Encodes and decodes UniversalAdId2 as a structure with two required, nullable string elements,
 * idRegistry and value. Both directions use the same element order and String.serializer. Decoding
 * records which elements arrived in a two-bit mask before building the object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package player.serializers

import ad.metadata.UniversalAdId2
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
object UniversalAdIdSerializer : KSerializer<UniversalAdId2> {

  override val descriptor: SerialDescriptor =
    PluginGeneratedSerialDescriptor("com.bitmovin.player.api.advertising.vast.UniversalAdId", null, 2).also {
      // Both elements are marked non-optional, so each key must be present even when its value is
      // null.
      it.addElement("idRegistry", false)
      it.addElement("value", false)
    }

  override fun deserialize(decoder: Decoder): UniversalAdId2 {
    var idRegistry: String? = null
    var value: String? = null
    var seen = 0
    
    // Bit 1 marks idRegistry and bit 2 marks value. For example, input with only value gives seen
    // 2, and 2 and 3 = 2, so the check below throws and names idRegistry as missing.
    decoder.decodeStructure(descriptor) {
      while (true) {
        when (val index = decodeElementIndex(descriptor)) {
          CompositeDecoder.DECODE_DONE -> break
  
          0 -> {
            idRegistry = decodeNullableSerializableElement(
              descriptor,
              0,
              String.serializer(),
              idRegistry
            )
            seen = seen or 1
          }
          1 -> {
            value = decodeNullableSerializableElement(
              descriptor,
              1,
              String.serializer(),
              value
            )
            seen = seen or 2
          }
          else -> throw UnknownFieldException(index)
        }
      }
      Unit
    }
    // both fields are required
    if ((seen and 3) != 3) throwMissingFieldException(seen, 3, descriptor)

    // Either argument may be null here; the check only confirmed that both keys were present.
    return UniversalAdId2(idRegistry, value)
  }

  override fun serialize(encoder: Encoder, value: UniversalAdId2) {
    encoder.encodeStructure(descriptor) {
      encodeNullableSerializableElement(
        descriptor,
        0,
        String.serializer(),
        value.idRegistry
      )
      encodeNullableSerializableElement(
        descriptor,
        1,
        String.serializer(),
        value.value
      )
    }
  }
}
