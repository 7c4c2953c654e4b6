/*
 * Encodes the Playing event as a structure holding one double, "time", and rebuilds it from the
 * decoder's stream of element indices. Decoding loops until DECODE_DONE and tracks in seen whether
 * time was read. Absent time raises the missing-field exception, and any other index raises
 * UnknownFieldException.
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
import player.event.Playing

/**
 * Serializer for [Playing]
 */
@OptIn(InternalSerializationApi::class)
object PlayingEventSerializer : KSerializer<Playing> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        serialName = "com.bitmovin.player.api.event.PlayerEvent.Playing",
        elementsCount = 1,
    ).apply {
        addElement("time")
    }

    override fun deserialize(decoder: Decoder): Playing {
        // 0.0 is only a placeholder: input without time is rejected below, so this default never
        // reaches a Playing.
        var time = 0.0
        var seen = 0

        decoder.decodeStructure(descriptor) {
            var decoding = true
            while (decoding) {
                // For an empty structure the first index is DECODE_DONE, seen stays 0, and the
                // check below throws with the required mask 1.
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

        return Playing(time)
    }

    override fun serialize(encoder: Encoder, value: Playing) {
        encoder.encodeStructure(descriptor) {
            // Written at index 0, the same index deserialize reads it from.
            encodeDoubleElement(descriptor, 0, value.time)
        }
    }

}
