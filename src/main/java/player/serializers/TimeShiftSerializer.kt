/*
 * Converts TimeShift events to and from a structure with two required Doubles, position at index 0
 * and target at index 1. deserialize reads them as primitive double elements, tracks which arrived
 * in a bit mask, and rejects input lacking either. serialize writes both in index order.
 */
package player.serializers

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.throwMissingFieldException
import player.event.TimeShift

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
object TimeShiftSerializer : KSerializer<TimeShift> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            "com.bitmovin.player.api.event.PlayerEvent.TimeShift",
            null,
            2
        ).apply {
            addElement("position", isOptional = false)
            addElement("target", isOptional = false)
        }

    override fun deserialize(decoder: Decoder): TimeShift {
        // The 0.0 starting values never reach the result on their own, because the mask check
        // below throws unless both fields were decoded.
        var position = 0.0
        var target = 0.0
        // Bit value 1 marks position and bit value 2 marks target.
        var mask = 0
        with(decoder.beginStructure(descriptor)) {
            with(this) {
                while (true) {
                    val i = decodeElementIndex(descriptor)
                    if (i == -1) {
                        break
                    }
                    when (i) {
                        0 -> {
                            position = decodeDoubleElement(descriptor, 0)
                            mask = mask or 1
                        }

                        1 -> {
                            target = decodeDoubleElement(descriptor, 1)
                            mask = mask or 2
                        }

                        else -> throw UnknownFieldException(i)
                    }
                }
            }

            endStructure(descriptor)
        }
        // Example: input with only position gives mask 1, not 3, so decoding fails naming "target"
        // instead of building a TimeShift with target 0.0.
        if (mask != 3) {
            throwMissingFieldException(mask, 3, descriptor)
        }
        return TimeShift(position, target)
    }

    override fun serialize(encoder: Encoder, value: TimeShift) {
        with(encoder.beginStructure(descriptor)) {
            // Both doubles are always written, including zeros, so a round trip never triggers the
            // missing-field check.
            encodeDoubleElement(descriptor, 0, value.position)
            encodeDoubleElement(descriptor, 1, value.target)
            endStructure(descriptor)
        }
    }
}
