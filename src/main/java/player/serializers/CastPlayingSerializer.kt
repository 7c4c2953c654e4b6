/*
 * Converts a CastPlayingEvent to and from a structure with no elements.
 */
package player.serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import player.event.CastPlayingEvent

object CastPlayingSerializer : KSerializer<CastPlayingEvent> {
  override val descriptor = PluginGeneratedSerialDescriptor(
    "com.bitmovin.player.api.event.PlayerEvent.CastPlaying",
    null,
    0
  )

  override fun deserialize(decoder: Decoder): CastPlayingEvent {
    // The event is built before any reading. Any element index other than -1 (end of structure)
    // throws, so only an empty structure, such as {} in JSON, yields it.
    val castPlayingEvent = CastPlayingEvent()
    decoder.beginStructure(descriptor).also {
      while (true) {
        val index = it.decodeElementIndex(descriptor)
        if (index == -1) break
        throw UnknownFieldException(index)
      }
    }.endStructure(descriptor)

    return castPlayingEvent
  }

  override fun serialize(encoder: Encoder, value: CastPlayingEvent) {
    encoder.beginStructure(descriptor).also {  }.endStructure(descriptor)
  }
}
