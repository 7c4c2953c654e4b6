/*
 * Maps the field-less Active event to an empty structure and back, with one hand-built descriptor
 * of zero elements shared by both directions. Decoding accepts only a structure that ends at once
 * and returns a new Active.
 */
package player.serializers

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import player.event.Active

/**
 * Serializer for [Active]
 */
@OptIn(InternalSerializationApi::class)
object ActiveEventSerializer : KSerializer<Active> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        serialName = "com.bitmovin.player.api.event.PlayerEvent.Active",
        elementsCount = 0,
    )

    override fun deserialize(decoder: Decoder): Active {
        // Entering the structure makes the decoder consume its opening and closing, even though no
        // value is read in between.
        decoder.decodeStructure(descriptor) {
            // The event has no elements, so any index is unknown
            val index = decodeElementIndex(descriptor)
            if (index != CompositeDecoder.DECODE_DONE) throw UnknownFieldException(index)
        }

        return Active()
    }

    override fun serialize(encoder: Encoder, value: Active) {
        // The empty block still opens and closes the structure, so an empty object is written
        // rather than nothing.
        encoder.encodeStructure(descriptor) { }
    }

}
