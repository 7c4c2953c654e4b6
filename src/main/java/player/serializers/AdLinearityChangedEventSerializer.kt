/*
 * Converts a PlayerEvent.AdLinearityChanged to and from a one-element structure that holds its
 * isLinear boolean. serialize writes element 0 between the begin and end structure calls.
 * deserialize reads indices until DECODE_DONE and requires that element before it rebuilds the
 * event.
 */
package player.serializers

import com.bitmovin.player.api.event.PlayerEvent
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
public object AdLinearityChangedEventSerializer : KSerializer<PlayerEvent.AdLinearityChanged> {

  /**
   * Element 0 is named isLinear and is not optional, so index 0 in both methods and the single
   * required bit in the mask all refer to it.
   */
  override val descriptor: PluginGeneratedSerialDescriptor =
    PluginGeneratedSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.AdLinearityChanged", null, 1)
      .apply { addElement("isLinear", false) }


  override fun deserialize(decoder: Decoder): PlayerEvent.AdLinearityChanged {
    val descriptor = descriptor
    val composite = decoder.beginStructure(descriptor)
    var first = false

    // Bitmask representing decoded properties. 1 in the nth bit position
    // means that the nth property has been read successfully.
    var propertiesSet = 0

    while (true) {
      when (val index = composite.decodeElementIndex(descriptor)) {
        0 -> {
          propertiesSet = propertiesSet or (1 shl 0)
          first = composite.decodeBooleanElement(descriptor, index) // 1
        }
        CompositeDecoder.DECODE_DONE -> break
        else -> throw UnknownFieldException(index)
      }
    }
    composite.endStructure(descriptor)
    // 0b001 demands bit 0. An input with no isLinear, such as an empty object, leaves the mask at
    // 0 and throws a missing-field exception instead of defaulting to false.
    if (propertiesSet != 0b001) throwMissingFieldException(propertiesSet, 0b001, descriptor)

    return PlayerEvent.AdLinearityChanged(
      isLinear = first // 1
    )
  }

  override fun serialize(encoder: Encoder, value: PlayerEvent.AdLinearityChanged) {
    val descriptor = descriptor
    val composite = encoder.beginStructure(descriptor)
    composite.encodeBooleanElement(descriptor, 0, value.isLinear)
    composite.endStructure(descriptor)
  }
}
