/*
 * Serializes the Paused player event as a structure with a single required double element, time.
 * Reading it back checks that time was present.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package player.serializers

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.throwMissingFieldException
import player.event.Paused

@OptIn(InternalSerializationApi::class)
object PausedEventSerializer : KSerializer<Paused> {

  override val descriptor: SerialDescriptor =
    PluginGeneratedSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.Paused", null, 1).also {
      it.addElement("time", false)
    }

  override fun deserialize(decoder: Decoder): Paused {
    // 0.0 never reaches the result without being read, because input without time fails the check
    // below.
    var time = 0.0
    var seen = 0

    decoder.decodeStructure(descriptor) {
      while (true) {
        when (val index = decodeElementIndex(descriptor)) {
          CompositeDecoder.DECODE_DONE -> break
          // A repeated time key overwrites the earlier value; seen is assigned rather than or-ed
          // because there is only one element.
          0 -> {
            time = decodeDoubleElement(descriptor, 0)
            seen = 1
          }
          else -> throw UnknownFieldException(index)
        }
      }
      Unit
    }
    // the time field is required
    if (seen != 1) throwMissingFieldException(seen, 1, descriptor)

    return Paused(time)
  }

  override fun serialize(encoder: Encoder, value: Paused) {
    encoder.encodeStructure(descriptor) {
      // Written as a double, the same form that decodeDoubleElement reads back.
      encodeDoubleElement(descriptor, 0, value.time)
    }
  }
}
