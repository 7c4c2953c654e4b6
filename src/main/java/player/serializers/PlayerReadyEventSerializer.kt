/*
 * Writes a PlayerReady event as an empty structure under its serial name and reads it back as a
 * fresh PlayerReady. No data is carried in either direction.
 */
package player.serializers

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import player.event.PlayerReady

@OptIn(InternalSerializationApi::class)
internal object PlayerReadyEventSerializer : KSerializer<PlayerReady> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            "com.bitmovin.player.api.event.PlayerEvent.Ready",
            null,
            0,
        )

    override fun serialize(encoder: Encoder, value: PlayerReady) {
        encoder.beginStructure(descriptor).endStructure(descriptor)
    }

    /**
     * The loop ends on DECODE_DONE. Because the descriptor has zero elements, any reported index
     * is unknown and throws, so only an empty structure decodes.
     */
    override fun deserialize(decoder: Decoder): PlayerReady {
        val serialDesc = descriptor
        val composite: CompositeDecoder = decoder.beginStructure(serialDesc)
        loop@ while (true) {
            when (val i = composite.decodeElementIndex(serialDesc)) {
                CompositeDecoder.DECODE_DONE -> break@loop
                else -> throw UnknownFieldException(i)
            }
        }
        composite.endStructure(serialDesc)
        return PlayerReady()
    }
}
