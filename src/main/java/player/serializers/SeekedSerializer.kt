/*
 * Converts Seeked to and from an empty structure. The descriptor has no elements, so encoding
 * opens and closes the structure with nothing in it. Decoding accepts only a structure with no
 * fields and then returns a new Seeked.
 */
package player.serializers

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import player.event.Seeked

@OptIn(InternalSerializationApi::class)
object SeekedSerializer : KSerializer<Seeked> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.Seeked", null, 0)

    override fun deserialize(decoder: Decoder): Seeked {
        decoder.decodeStructure(descriptor) {
            // One call is enough because a field-free structure must report DECODE_DONE at once;
            // any other index, meaning an element the descriptor lacks, throws.
            val index = this.decodeElementIndex(descriptor)
            when (index) {
                CompositeDecoder.DECODE_DONE -> Unit
                else -> throw SerializationException("An unknown field for index $index")
            }
        }

        return Seeked()
    }

    override fun serialize(encoder: Encoder, value: Seeked) {
        encoder.encodeStructure(descriptor) {}
    }
}
