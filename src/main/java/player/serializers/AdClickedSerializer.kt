/*
 * Converts the ad click event to and from a structure with one required element holding a nullable
 * string. Decoding loops over element indices until the decoder reports completion, and it records
 * whether the element appeared separately from the element's value. It builds the event only after
 * the structure ends. Encoding always writes the element, even when it is null.
 */
package player.serializers

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.throwMissingFieldException
import player.event.AdClickedEvent

/**
 * Custom serializer implementation for the AdClicked event.
 */
@OptIn(InternalSerializationApi::class)
internal object AdClickedSerializer : KSerializer<AdClickedEvent> {
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
    "com.bitmovin.player.api.event.PlayerEvent.AdClicked",
    null,
    1,
  ).apply {
    addElement("clickThroughUrl", false)
  }

  override fun deserialize(decoder: Decoder): AdClickedEvent {
    val composite = decoder.beginStructure(descriptor)
    // Presence is tracked apart from the value because an element given as null and an absent
    // element both leave clickThroughUrl null. Only the absent case must fail.
    var decodedClickThroughUrl = false
    var clickThroughUrl: String? = null
    loop@ while (true) {
      when (val index = composite.decodeElementIndex(descriptor)) {
        CompositeDecoder.DECODE_DONE -> break@loop
        0 -> {
          decodedClickThroughUrl = true
          clickThroughUrl = composite.decodeNullableSerializableElement(
            descriptor,
            index,
            String.serializer(),
            clickThroughUrl,
          )
        }
        else -> throw UnknownFieldException(index)
      }
    }
    composite.endStructure(descriptor)
    // Element 0 is the only required element, so when it never appeared the seen mask is 0 and the
    // expected mask is 1.
    if (!decodedClickThroughUrl) throwMissingFieldException(0, 1, descriptor)
    return AdClickedEvent(clickThroughUrl)
  }

  override fun serialize(encoder: Encoder, value: AdClickedEvent) {
    val composite = encoder.beginStructure(descriptor)
    composite.encodeNullableSerializableElement(
      descriptor,
      0,
      String.serializer(),
      value.clickThroughUrl,
    )
    composite.endStructure(descriptor)
  }
}
