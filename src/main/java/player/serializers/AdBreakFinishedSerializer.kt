/*
 * Converts AdBreakFinished events to and from a one-field structure through the
 * kotlinx.serialization element protocol. The shared descriptor declares a single optional
 * "adBreak" element at index 0. deserialize reads element indices until the decoder reports the
 * end. serialize writes the element only when it is non-null or the format asks for defaults. The
 * ad break goes through a contextual serializer whose fallback is a nullable polymorphic AdBreak
 * serializer. This lets the serializers module decide its concrete encoding.
 */
package player.serializers

import ads2.AdBreak
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import player.event.AdBreakFinished

@Suppress("UNCHECKED_CAST")
@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
object AdBreakFinishedSerializer : KSerializer<AdBreakFinished> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            "com.bitmovin.player.api.event.PlayerEvent.AdBreakFinished",
            null,
            1
        ).apply {
            // Index 0 is the only element; marking it optional lets input without "adBreak" decode
            // to an event with a null ad break instead of failing.
            addElement(
                "adBreak",
                isOptional = true
            )
        }

    override fun deserialize(decoder: Decoder): AdBreakFinished {
        var adBreak: AdBreak? = null
        var useDefaultForAdBreak = false
        with(decoder.beginStructure(descriptor)) {
            with(this) {
                while (true) {
                    // The decoder returns -1 once no elements remain, which ends the loop; any
                    // index other than 0 throws UnknownFieldException.
                    val i = decodeElementIndex(descriptor)
                    if (i == -1) {
                        break
                    }
                    when (i) {
                        0 -> {
                            adBreak = decodeNullableSerializableElement(
                                descriptor,
                                0,
                                ContextualSerializer(
                                    AdBreak::class,
                                    PolymorphicSerializer(AdBreak::class).nullable as KSerializer<AdBreak>,
                                    emptyArray()
                                ),
                                adBreak
                            )
                            // If the field never appears, this flag stays false and the
                            // constructor below gets null, which also matches the variable's
                            // initial value.
                            useDefaultForAdBreak = true
                        }

                        else -> throw UnknownFieldException(i)
                    }
                }
            }

            endStructure(descriptor)
        }
        return AdBreakFinished(
            adBreak = if (useDefaultForAdBreak) adBreak else null
        )
    }

    override fun serialize(encoder: Encoder, value: AdBreakFinished) {
        with(encoder.beginStructure(descriptor)) {
            val adBreak = value.adBreak
            // With defaults off, a null ad break is omitted entirely; this still round-trips
            // because decoding treats a missing field as null.
            if (shouldEncodeElementDefault(descriptor, 0) || adBreak != null) {
                encodeNullableSerializableElement(
                    descriptor,
                    0,
                    ContextualSerializer(
                        AdBreak::class,
                        PolymorphicSerializer(AdBreak::class).nullable as KSerializer<AdBreak>,
                        emptyArray()
                    ),
                    adBreak
                )
            }
            endStructure(descriptor)
        }
    }
}
