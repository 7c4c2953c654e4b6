/*
 * Serializes and deserializes PictureInPictureExitEvent as an empty structure whose descriptor
 * declares zero elements.
 */
package player.serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import player.event.PictureInPictureExitEvent

object PictureInPictureExitSerializer : KSerializer<PictureInPictureExitEvent> {
  override val descriptor = PluginGeneratedSerialDescriptor(
    "com.bitmovin.player.api.event.PlayerEvent.PictureInPictureExit",
    null,
    0
  )

  override fun deserialize(decoder: Decoder): PictureInPictureExitEvent {
    val pictureInPictureExitEvent = PictureInPictureExitEvent()
    decoder.beginStructure(descriptor).also {
      while (true) {
        val index = it.decodeElementIndex(descriptor)
        if (index == -1) break
        // Any index other than -1 lands here and throws, since no element index is valid for this
        // descriptor.
        throw UnknownFieldException(index)
      }
    }.endStructure(descriptor)

    return pictureInPictureExitEvent
  }

  override fun serialize(encoder: Encoder, value: PictureInPictureExitEvent) {
    // Begins and ends the structure with nothing between, so the output is an empty object.
    encoder.beginStructure(descriptor).also {  }.endStructure(descriptor)
  }
}
