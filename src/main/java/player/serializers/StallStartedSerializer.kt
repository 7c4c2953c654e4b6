/*
 * Converts a StallStartedEvent to and from a structure that declares no elements.
 */
package player.serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import player.event.StallStartedEvent

object StallStartedSerializer : KSerializer<StallStartedEvent> {
  override val descriptor = PluginGeneratedSerialDescriptor(
    "com.bitmovin.player.api.event.PlayerEvent.StallStarted",
    null,
    0
  )

  override fun deserialize(decoder: Decoder): StallStartedEvent {
    // The result does not depend on the input. The loop only confirms that the structure is empty,
    // throwing on the first element index it meets.
    val stallStartedEvent = StallStartedEvent()
    decoder.beginStructure(descriptor).also {
      while (true) {
        val index = it.decodeElementIndex(descriptor)
        if (index == -1) break
        throw UnknownFieldException(index)
      }
    }.endStructure(descriptor)

    return stallStartedEvent
  }

  override fun serialize(encoder: Encoder, value: StallStartedEvent) {
    // Nothing is written between begin and end, matching the zero-element descriptor.
    encoder.beginStructure(descriptor).also {  }.endStructure(descriptor)
  }
}
