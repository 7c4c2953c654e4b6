/*
 * Converts a PlaybackFinished event to and from an empty structure with zero elements, such as an
 * empty object in JSON.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package player.serializers

import event.PlaybackFinished
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object PlaybackFinishedSerializer : KSerializer<PlaybackFinished> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.bitmovin.player.api.event.PlayerEvent.PlaybackFinished",
        null,
        0
    )

    override fun deserialize(decoder: Decoder): PlaybackFinished {
        val compositeDecoder: CompositeDecoder = decoder.beginStructure(descriptor)

        // With no declared elements, the first index read must already be DECODE_DONE. Any other
        // index the format reports raises UnknownFieldException, so no loop is needed.
        val index = compositeDecoder.decodeElementIndex(descriptor)
        if (index != CompositeDecoder.DECODE_DONE) {
            throw UnknownFieldException(index)
        }

        compositeDecoder.endStructure(descriptor)
        return PlaybackFinished()
    }

    override fun serialize(encoder: Encoder, value: PlaybackFinished) {
        // Opening and closing the structure with nothing in between still emits the empty
        // container that the decoder expects.
        val compositeEncoder: CompositeEncoder = encoder.beginStructure(descriptor)
        compositeEncoder.endStructure(descriptor)
    }
}
