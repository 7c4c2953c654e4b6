/*
 * Maps the cast stopped event, which carries no fields, to an empty structure and back.
 * deserialize accepts only input with no elements and always builds a fresh event. serialize opens
 * and closes the structure without writing anything, which gives {} in JSON.
 */
package player.serializers

import com.bitmovin.player.api.event.PlayerEvent
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder.Companion.DECODE_DONE
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@OptIn(InternalSerializationApi::class)
object CastStoppedSerializer : KSerializer<PlayerEvent.CastStopped> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.CastStopped", null, 0)

    override fun deserialize(decoder: Decoder): PlayerEvent.CastStopped {
        val dec = decoder.beginStructure(descriptor)
        // The descriptor declares zero elements, so DECODE_DONE is the only index accepted; any
        // other index throws.
        loop@ while (true) {
            when (val index = dec.decodeElementIndex(descriptor)) {
                DECODE_DONE -> break@loop
                else -> throw UnknownFieldException(index)
            }
        }
        dec.endStructure(descriptor)
        return PlayerEvent.CastStopped()
    }

    override fun serialize(encoder: Encoder, value: PlayerEvent.CastStopped) {
        val composite = encoder.beginStructure(descriptor)
        composite.endStructure(descriptor)
    }
}
