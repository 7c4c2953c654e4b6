/*
 * Maps DestroyEvent to a structure without elements, writing nothing between begin and end.
 */
package player.serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import player.event.DestroyEvent

object DestroyEventSerializer : KSerializer<DestroyEvent> {
  override val descriptor = PluginGeneratedSerialDescriptor(
    "com.bitmovin.player.api.event.PlayerEvent.Destroy",
    null,
    0
  )

  override fun deserialize(decoder: Decoder): DestroyEvent {
    val destroyEvent = DestroyEvent()
    decoder.beginStructure(descriptor).also {
      while (true) {
        // An empty structure returns -1 at once. The first real element index instead raises
        // UnknownFieldException, because the descriptor declares none.
        val index = it.decodeElementIndex(descriptor)
        if (index == -1) break
        throw UnknownFieldException(index)
      }
    }.endStructure(descriptor)

    return destroyEvent
  }

  override fun serialize(encoder: Encoder, value: DestroyEvent) {
    encoder.beginStructure(descriptor).also {  }.endStructure(descriptor)
  }
}
