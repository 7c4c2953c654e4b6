/*
 * Treats VrViewingDirectionChange as an empty structure. Encoding writes no elements. Decoding
 * accepts a structure only if it yields no element, and then returns a new instance.
 */
package player.serializers

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import player.event.VrViewingDirectionChange

@OptIn(InternalSerializationApi::class)
internal object VrViewingDirectionChangeSerializer : KSerializer<VrViewingDirectionChange> {

    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.VrViewingDirectionChange", null, 0)

    override fun deserialize(decoder: Decoder): VrViewingDirectionChange {
        val struct = descriptor
        decoder.beginStructure(struct).also {
            // The descriptor has zero elements, so any index other than DECODE_DONE is unexpected
            // and a single read settles it.
            val index = it.decodeElementIndex(struct)
            if (index != CompositeDecoder.DECODE_DONE) {
                throw UnknownFieldException(index)
            }
            it.endStructure(struct)
        }
        // No fields are carried, so the result is always a fresh instance.
        return VrViewingDirectionChange()
    }

    override fun serialize(encoder: Encoder, value: VrViewingDirectionChange) {
        val struct = descriptor
        encoder.beginStructure(struct).also {
            it.endStructure(struct)
        }
    }
}
