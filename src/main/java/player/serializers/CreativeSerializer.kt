/*
 * Encodes and decodes Creative as a four-element structure: nullable id and adId strings, a
 * nullable single UniversalAdId2, and a non-null list of UniversalAdId2. These values go through
 * ContextualSerializer with no fallback, so their serializer must be registered in the
 * SerializersModule of the format in use. Decoding collects elements into locals in any order,
 * then requires all four before building the Creative.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package player.serializers

import ad.metadata.Creative
import ad.metadata.UniversalAdId2
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
object CreativeSerializer : KSerializer<Creative> {

  override val descriptor: SerialDescriptor =
    PluginGeneratedSerialDescriptor("com.bitmovin.player.api.advertising.vast.Creative", null, 4).also {
      // All four elements are marked non-optional, so each key must be present even when its value
      // is null.
      it.addElement("id", false)
      it.addElement("adId", false)
      it.addElement("universalAdId", false)
      it.addElement("universalAdIds", false)
    }

  override fun deserialize(decoder: Decoder): Creative {
    var id: String? = null
    var adId: String? = null
    var universalAdId: UniversalAdId2? = null
    var universalAdIds: List<UniversalAdId2>? = null
    var seen = 0

    // Each branch passes the current local as the previous value and sets its own bit: id 1, adId
    // 2, universalAdId 4, universalAdIds 8.
    decoder.decodeStructure(descriptor) {
      while (true) {
        when (val index = decodeElementIndex(descriptor)) {
          CompositeDecoder.DECODE_DONE -> break

          0 -> {
            id = decodeNullableSerializableElement(
              descriptor,
              0,
              String.serializer(),
              id
            )
            seen = seen or 1
          }
          1 -> {
            adId = decodeNullableSerializableElement(
              descriptor,
              1,
              String.serializer(),
              adId
            )
            seen = seen or 2
          }
          2 -> {
            universalAdId = decodeNullableSerializableElement(
              descriptor,
              2,
              ContextualSerializer(UniversalAdId2::class, null, emptyArray()),
              universalAdId
            )
            seen = seen or 4
          }
          3 -> {
            // Unlike the other three elements, the list is read with a non-nullable serializer, so
            // a null list is not accepted.
            universalAdIds = decodeSerializableElement(
              descriptor,
              3,
              ListSerializer(ContextualSerializer(UniversalAdId2::class, null, emptyArray())),
              universalAdIds
            )
            seen = seen or 8
          }
          else -> throw UnknownFieldException(index)
        }
      }
      Unit
    }
    // all four fields are required
    if ((seen and 15) != 15) throwMissingFieldException(seen, 15, descriptor)

    // Example: input with id, adId and universalAdIds but no universalAdId gives seen 1+2+8 = 11,
    // and 11 and 15 = 11, so the check above throws. Reaching this line means universalAdIds holds
    // a decoded list.
    return Creative(id, adId, universalAdId, universalAdIds!!)
  }

  override fun serialize(encoder: Encoder, value: Creative) {
    encoder.encodeStructure(descriptor) {
      encodeNullableSerializableElement(
        descriptor,
        0,
        String.serializer(),
        value.id
      )
      encodeNullableSerializableElement(
        descriptor,
        1,
        String.serializer(),
        value.adId
      )
      encodeNullableSerializableElement(
        descriptor,
        2,
        ContextualSerializer(UniversalAdId2::class, null, emptyArray()),
        value.universalAdId
      )
      // The list is written with the non-nullable serializer, the same one used to read it back.
      encodeSerializableElement(
        descriptor,
        3,
        ListSerializer(ContextualSerializer(UniversalAdId2::class, null, emptyArray())),
        value.universalAdIds
      )
    }
  }

}
