/*
 * Converts the field-less CastPlaybackFinished event to and from an empty structure. A single
 * zero-element descriptor drives both directions, and decoding returns a new instance only when
 * the input structure ends at once.
 */
package player.serializers

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import player.event.CastPlaybackFinished

@OptIn(InternalSerializationApi::class)
object CastPlaybackFinishedEventSerializer : KSerializer<CastPlaybackFinished> {

    override val descriptor = PluginGeneratedSerialDescriptor(
        serialName = "com.bitmovin.player.api.event.PlayerEvent.CastPlaybackFinished",
        elementsCount = 0
    )

    override fun deserialize(decoder: Decoder): CastPlaybackFinished {
        decoder.decodeStructure(descriptor) {
            // The event has no elements, so any index is unknown
            val index = decodeElementIndex(descriptor)
            if (index != CompositeDecoder.DECODE_DONE) throw UnknownFieldException(index)
        }

        return CastPlaybackFinished()
    }

    override fun serialize(encoder: Encoder, value: CastPlaybackFinished) {
        // Writing an empty structure, rather than skipping the call, keeps the output shaped as an
        // object that deserialize can read back.
        encoder.encodeStructure(descriptor) { }
    }

}
