/*
 * Encodes a ScalingModeChanged event as a two-element structure, "from" and "to", each holding a
 * ScalingMode written through a simple enum serializer. Decoding reads elements in whatever order
 * the decoder yields them and sets one bit in seen for each element found. Only when both bits are
 * set are the two values asserted non-null and passed to the event. Serialize writes the two
 * elements at the same indices 0 and 1 that the descriptor declares.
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
import kotlinx.serialization.internal.createSimpleEnumSerializer
import kotlinx.serialization.internal.throwMissingFieldException
import player.event.ScalingModeChanged
import com.bitmovin.player.api.ui.ScalingMode

@OptIn(InternalSerializationApi::class)
object ScalingModeChangedEventSerializer : KSerializer<ScalingModeChanged> {

    /**
     * Element order defines the indices: "from" is 0 and "to" is 1, matching the bits 1 and 2 used
     * in deserialize.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        serialName = "com.bitmovin.player.api.event.PlayerEvent.ScalingModeChanged",
        elementsCount = 2
    ).apply {
        addElement("from")
        addElement("to")
    }

    override fun deserialize(decoder: Decoder): ScalingModeChanged {
        var from: ScalingMode? = null
        var to: ScalingMode? = null
        // Bitmask of the elements read: bit 1 for from, bit 2 for to; 3 means both.
        var seen = 0

        decoder.decodeStructure(descriptor) {
            var decoding = true
            while (decoding) {
                when (val index = decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> decoding = false
                    0 -> {
                        // The enum serializer is built from ScalingMode.values(), so only
                        // constants of that enum can be decoded.
                        from = decodeSerializableElement(
                            descriptor,
                            0,
                            createSimpleEnumSerializer("com.bitmovin.player.api.ui.ScalingMode", ScalingMode.values()),
                            from
                        )
                        // OR rather than assignment keeps the bit for "to" if it arrived first.
                        seen = seen or 1
                    }
                    1 -> {
                        to = decodeSerializableElement(
                            descriptor,
                            1,
                            createSimpleEnumSerializer("com.bitmovin.player.api.ui.ScalingMode", ScalingMode.values()),
                            to
                        )
                        seen = seen or 2
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }

        // Both "from" and "to" are required
        if ((seen and 3) != 3) throwMissingFieldException(seen, 3, descriptor)

        // Example: input with only "to" leaves seen at 2, and 2 and 3 is 2, not 3, so the
        // exception is thrown before this line. Reaching here means both values were set.
        return ScalingModeChanged(from!!, to!!)
    }

    override fun serialize(encoder: Encoder, value: ScalingModeChanged) {
        encoder.encodeStructure(descriptor) {
            // Both calls build the enum serializer with the same name and constants as
            // deserialize, so the written form can be read back.
            encodeSerializableElement(
                descriptor,
                0,
                createSimpleEnumSerializer("com.bitmovin.player.api.ui.ScalingMode", ScalingMode.values()),
                value.from
            )
            encodeSerializableElement(
                descriptor,
                1,
                createSimpleEnumSerializer("com.bitmovin.player.api.ui.ScalingMode", ScalingMode.values()),
                value.to
            )
        }
    }

}
