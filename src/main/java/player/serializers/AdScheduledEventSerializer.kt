/*
 * Converts an AdScheduled event to and from a structure with one required Int element,
 * numberOfAds. Decoding reads element indices until the decoder signals it is done, sets bit 0 of
 * a mask when the count arrives, and rejects input whose mask lacks that bit. Encoding writes the
 * count inside a begin/end structure pair.
 */
package player.serializers

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.throwMissingFieldException
import player.event.AdScheduled

@OptIn(InternalSerializationApi::class)
internal object AdScheduledEventSerializer : KSerializer<AdScheduled> {
    override val descriptor = PluginGeneratedSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.AdScheduled", null, 1).apply {
        addElement("numberOfAds", false)
    }

    override fun deserialize(decoder: Decoder): AdScheduled {
        return decoder.beginStructure(descriptor).run {
            var numberOfAds = 0
            var seen = 0

            loop@ while (true) {
                when (val index = decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break@loop
                    0 -> {
                        numberOfAds = decodeIntElement(descriptor, 0)
                        seen = seen or 0x1
                    }
                    else -> throw UnknownFieldException(index)
                }
            }

            endStructure(descriptor)

            // Example: input without numberOfAds leaves seen = 0, and 0 and 1 = 0, which differs
            // from 1, so the missing-field exception is thrown; endStructure has already run by
            // then.
            if (0b1 != seen and 0b1) throwMissingFieldException(seen, 0b1, descriptor)

            AdScheduled(
                numberOfAds = numberOfAds as Int,
            )
        }
    }

    override fun serialize(encoder: Encoder, value: AdScheduled) {
        encoder.beginStructure(descriptor).run {
            encodeIntElement(descriptor, 0, value.numberOfAds)
            endStructure(descriptor)
        }
    }
}
