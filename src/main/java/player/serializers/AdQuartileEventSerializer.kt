/*
 * Writes and reads an AdQuartile event as a structure with one required element, quartile, which
 * holds a Quartile enum. The file-level Suppress gives access to library-internal helpers such as
 * PluginGeneratedSerialDescriptor, createSimpleEnumSerializer and throwMissingFieldException. Both
 * directions rely on the element index that the descriptor defines.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package player.serializers

import ads2.Quartile
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.createSimpleEnumSerializer
import kotlinx.serialization.internal.throwMissingFieldException
import player.event.AdQuartile

@OptIn(InternalSerializationApi::class)
object AdQuartileEventSerializer : KSerializer<AdQuartile> {

  override val descriptor: SerialDescriptor =
    PluginGeneratedSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.AdQuartile", null, 1).also {
      it.addElement("quartile", false)
    }

  /**
   * Reads elements until DECODE_DONE, then fails with a missing-field error if quartile never
   * appeared. Any index other than 0 raises UnknownFieldException.
   */
  override fun deserialize(decoder: Decoder): AdQuartile {
    var quartile: Quartile? = null
    var seen = 0

    decoder.decodeStructure(descriptor) {
      while (true) {
        when (val index = decodeElementIndex(descriptor)) {
          CompositeDecoder.DECODE_DONE -> break

          0 -> {
            // The same enum serializer, under the same serial name, is built in serialize, so both
            // directions use one form for Quartile.
            quartile = decodeSerializableElement(
              descriptor,
              0,
              createSimpleEnumSerializer("com.bitmovin.player.api.advertising.AdQuartile", Quartile.values()),
              quartile
            )
            seen = 1
          }
          else -> throw UnknownFieldException(index)
        }
      }
      Unit
    }
    // the quartile field is required
    if (seen != 1) throwMissingFieldException(seen, 1, descriptor)

    // seen is 1 here, so quartile was assigned by the non-nullable enum serializer.
    return AdQuartile(quartile!!)
  }

  override fun serialize(encoder: Encoder, value: AdQuartile) {
    encoder.encodeStructure(descriptor) {
      encodeSerializableElement(
        descriptor,
        0,
        createSimpleEnumSerializer("com.bitmovin.player.api.advertising.AdQuartile", Quartile.values()),
        value.quartile
      )
    }
  }

}
