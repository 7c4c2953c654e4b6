/*
 * Maps CastAvailable to an empty structure. Encoding opens and closes it with no elements in
 * between. Decoding reads until the end marker, rejects any element index it meets, and then
 * returns a new CastAvailable.
 */
package player.serializers

import Ie.KSerializer
import Ie.UnknownFieldException
import Le.Decoder
import Le.Encoder
import Me.PluginGeneratedSerialDescriptor
import player.event.CastAvailable

object CastAvailableSerializer : KSerializer<CastAvailable> {
  override val descriptor = PluginGeneratedSerialDescriptor(serialName = "com.bitmovin.player.api.event.PlayerEvent.CastAvailable", generatedSerializer = null, elementsCount = 0)

  override fun deserialize(decoder: Decoder): CastAvailable {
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
    return CastAvailable()
  }

  override fun serialize(encoder: Encoder, value: CastAvailable) = encoder.beginStructure(descriptor).endStructure(descriptor)
}
