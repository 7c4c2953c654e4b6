/*
 * Encodes PictureInPictureEnter as an empty structure and decodes it by accepting only an empty
 * one.
 */
package player.serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import player.event.PictureInPictureEnter

internal object PictureInPictureEnterSerializer : KSerializer<PictureInPictureEnter> {

    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.bitmovin.player.api.event.PlayerEvent.PictureInPictureEnter",
        null,
        0
    )

    override fun serialize(encoder: Encoder, event: PictureInPictureEnter) {
        // Opens and closes the structure at once, so nothing is written between its start and end.
        encoder.beginStructure(descriptor).endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): PictureInPictureEnter {
        val compositeDecoder = decoder.beginStructure(descriptor)

        loop@ while (true) {
            // The descriptor has no elements, so any index other than completion throws
            // UnknownFieldException.
            when (val index = compositeDecoder.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@loop
                else -> throw UnknownFieldException(index)
            }
        }

        compositeDecoder.endStructure(descriptor)
        // A new event instance is returned each time; nothing from the input is carried into it.
        return PictureInPictureEnter()
    }
}
