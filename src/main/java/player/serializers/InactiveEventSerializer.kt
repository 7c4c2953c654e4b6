/*
 * Serializes the Inactive event as an empty structure and builds a new Inactive on decode.
 */
package player.serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import player.event.Inactive

internal object InactiveEventSerializer : KSerializer<Inactive> {

    override val descriptor = buildClassSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.Inactive")

    override fun deserialize(decoder: Decoder): Inactive {
        decoder.decodeStructure(descriptor) {
            val index = decodeElementIndex(descriptor)
            // The descriptor has no elements, so any index other than DECODE_DONE is unknown. Only
            // the first index is checked before the structure ends.
            if (index != CompositeDecoder.DECODE_DONE) {
                throw UnknownFieldException(index)
            }
        }
        return Inactive()
    }

    override fun serialize(encoder: Encoder, value: Inactive) {
        encoder.encodeStructure(descriptor) {}
    }
}
