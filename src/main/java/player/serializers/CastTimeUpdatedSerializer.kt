/*
 * Maps CastTimeUpdated to an empty structure. Encoding opens and closes it with no elements in
 * between. Decoding reads until the end marker, rejects any element index it meets, and then
 * returns a new CastTimeUpdated.
 */
package player.serializers

import Ie.KSerializer
import Ie.UnknownFieldException
import Le.Decoder
import Le.Encoder
import Me.PluginGeneratedSerialDescriptor
import player.event.CastTimeUpdated

object CastTimeUpdatedSerializer : KSerializer<CastTimeUpdated> {
  override val descriptor = PluginGeneratedSerialDescriptor(serialName = "com.bitmovin.player.api.event.PlayerEvent.CastTimeUpdated", generatedSerializer = null, elementsCount = 0)

  override fun deserialize(decoder: Decoder): CastTimeUpdated {
    val desc = descriptor
    val composite = decoder.beginStructure(desc)

    while (true) {
      val index = composite.decodeElementIndex(desc)
      // -1 is the decoder's end marker; any other index is unknown because the descriptor declares
      // zero elements.
      when (index) {
        -1 -> break
        else -> throw UnknownFieldException(index)
      }
    }

    composite.endStructure(desc)
    return CastTimeUpdated()
  }

  override fun serialize(encoder: Encoder, value: CastTimeUpdated) = encoder.beginStructure(descriptor).endStructure(descriptor)
}
