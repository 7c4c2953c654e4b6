/*
 * Maps the field-less FullscreenDisabled event to an empty structure under its serial name.
 * serialize opens and immediately closes the structure, and deserialize accepts only an empty one
 * and returns a new instance.
 */
package player.serializers

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import player.event.FullscreenDisabled

@OptIn(InternalSerializationApi::class)
internal object FullscreenDisabledEventSerializer : KSerializer<FullscreenDisabled> {
    override val descriptor =
        PluginGeneratedSerialDescriptor(
            "com.bitmovin.player.api.event.PlayerEvent.FullscreenDisabled",
            null,
            0,
        )

    override fun serialize(encoder: Encoder, value: FullscreenDisabled) {
        encoder.beginStructure(descriptor).endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): FullscreenDisabled {
        // This local shadows the decoder parameter with the composite decoder. Because the
        // descriptor declares zero elements, any element index reported inside the structure
        // throws UnknownFieldException.
        val decoder = decoder.beginStructure(descriptor)
        loop@ while (true) {
            when (val index = decoder.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@loop
                else -> throw UnknownFieldException(index)
            }
        }
        decoder.endStructure(descriptor)
        return FullscreenDisabled()
    }
}
