/*
 * Encodes the TimeChanged event as a structure with one double element, "time", and reverses it by
 * reading element indices until the decoder signals completion. The seen flag records whether time
 * arrived, so a missing time fails with the library's missing-field exception. Any index other
 * than 0 raises UnknownFieldException.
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
import kotlinx.serialization.internal.throwMissingFieldException
import player.event.TimeChanged

/**
 * Serializer for [TimeChanged]
 */
@OptIn(InternalSerializationApi::class)
object TimeChangedEventSerializer : KSerializer<TimeChanged> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        serialName = "com.bitmovin.player.api.event.PlayerEvent.TimeChanged",
        elementsCount = 1,
    ).apply {
        addElement("time")
    }

    override fun deserialize(decoder: Decoder): TimeChanged {
        // Placeholder only: the seen check rejects input without time, so 0.0 is never returned by
        // default.
        var time = 0.0
        var seen = 0

        decoder.decodeStructure(descriptor) {
            var decoding = true
            while (decoding) {
                // If "time" appears twice, the later value wins. For an empty structure,
                // DECODE_DONE comes first and seen stays 0.
                when (val index = decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> decoding = false
                    0 -> {
                        time = decodeDoubleElement(descriptor, 0)
                        seen = 1
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }

        // "time" is required
        if (seen != 1) throwMissingFieldException(seen, 1, descriptor)

        return TimeChanged(time)
    }

    override fun serialize(encoder: Encoder, value: TimeChanged) {
        encoder.encodeStructure(descriptor) {
            // Index 0 matches both the descriptor's only element and the index deserialize reads.
            encodeDoubleElement(descriptor, 0, value.time)
        }
    }

}
