/*
 * Converts SourceUnloaded to and from an empty structure whose descriptor has no elements.
 * Serialize writes the bare structure, and deserialize requires it to end immediately before
 * returning a fresh SourceUnloaded.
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
import player.event.SourceUnloaded

@OptIn(InternalSerializationApi::class)
object SourceUnloadedSerializer : KSerializer<SourceUnloaded> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.bitmovin.player.api.event.SourceEvent.Unloaded", null, 0)

    override fun deserialize(decoder: Decoder): SourceUnloaded {
        decoder.decodeStructure(descriptor) {
            // With zero elements, the first index read must be DECODE_DONE; any field the format
            // still reports ends decoding with an exception.
            val index = this.decodeElementIndex(descriptor)
            when (index) {
                CompositeDecoder.DECODE_DONE -> Unit
                else -> throw SerializationException("An unknown field for index $index")
            }
        }

        return SourceUnloaded()
    }

    override fun serialize(encoder: Encoder, value: SourceUnloaded) {
        // The empty block still emits the structure's begin and end, so JSON output is an empty
        // object.
        encoder.encodeStructure(descriptor) {}
    }
}
