/*
 * Converts a PictureInPictureAvailabilityChanged event to and from a structure with one required
 * Boolean element. Decoding loops over element indices until done, marks bit 0 when the flag is
 * read, and throws a missing-field exception if the bit stays clear. Encoding writes the flag and
 * closes the structure.
 */
package player.serializers

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.throwMissingFieldException
import player.event.PictureInPictureAvailabilityChanged

@OptIn(InternalSerializationApi::class)
internal object PictureInPictureAvailabilityChangedSerializer :
    KSerializer<PictureInPictureAvailabilityChanged> {
    override val descriptor =
        PluginGeneratedSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.PictureInPictureAvailabilityChanged", null, 1)
            .apply {
                addElement("isPictureInPictureAvailable", false)
            }

    override fun deserialize(decoder: Decoder): PictureInPictureAvailabilityChanged {
        return decoder.beginStructure(descriptor).run {
            // The initial false never reaches the event: if the key is absent, the mask check
            // throws before construction.
            var isPictureInPictureAvailable = false
            var seen = 0

            loop@ while (true) {
                when (val index = decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break@loop
                    0 -> {
                        isPictureInPictureAvailable = decodeBooleanElement(descriptor, 0)
                        seen = seen or 0x1
                    }

                    else -> throw UnknownFieldException(index)
                }
            }

            endStructure(descriptor)

            // Example: empty input leaves seen = 0; 0 and 0b1 = 0, which differs from 0b1, so it
            // throws. With the key present, seen = 1 passes.
            if (0b1 != seen and 0b1) throwMissingFieldException(seen, 0b1, descriptor)

            PictureInPictureAvailabilityChanged(
                isPictureInPictureAvailable = isPictureInPictureAvailable as Boolean,
            )
        }
    }

    override fun serialize(encoder: Encoder, value: PictureInPictureAvailabilityChanged) {
        encoder.beginStructure(descriptor).run {
            encodeBooleanElement(descriptor, 0, value.isPictureInPictureAvailable)
            endStructure(descriptor)
        }
    }
}
