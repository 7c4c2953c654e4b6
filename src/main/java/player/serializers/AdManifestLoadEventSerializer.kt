/*
 * Converts the ad manifest load event to and from a two-element structure: the first element is
 * required and the second is optional. serialize and deserialize share one descriptor, and its
 * element indexes 0 and 1 must match the indexes passed to every encode and decode call. Both
 * elements go through contextual serializers, which are looked up in the serializers module and
 * fall back to polymorphic serialization. deserialize accepts the elements in any order the format
 * yields them and records which ones arrived in a bit mask. It builds the event only after
 * endStructure and the required-field check.
 */
package player.serializers

import com.bitmovin.player.api.event.PlayerEvent
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * Serializer for the ad manifest load event. The ad config is required, the ad break is only
 * written when it is set or defaults are encoded.
 */
@OptIn(InternalSerializationApi::class)
@Suppress("UNCHECKED_CAST")
internal object AdManifestLoadEventSerializer : KSerializer<PlayerEvent.AdManifestLoad> {
    /**
     * The second argument of addElement marks whether the element is optional: adConfig must
     * appear in input, but adBreak may be missing.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.bitmovin.player.api.event.PlayerEvent.AdManifestLoad",
        null,
        2,
    ).apply {
        addElement("adConfig", false)
        addElement("adBreak", true)
    }

    override fun serialize(encoder: Encoder, value: PlayerEvent.AdManifestLoad) {
        val enc = encoder.beginStructure(descriptor)
        enc.encodeSerializableElement(
            descriptor,
            0,
            ContextualSerializer(o7.d_2::class, PolymorphicSerializer(o7.d_2::class), emptyArray()),
            value.adConfig,
        )
        val adBreak = value.adBreak
        // When defaults are off and adBreak is null, the key is left out; deserialize then keeps
        // adBreak null, so the round trip yields the same event.
        if (enc.shouldEncodeElementDefault(descriptor, 1) || adBreak != null) {
            enc.encodeNullableSerializableElement(
                descriptor,
                1,
                ContextualSerializer(
                    o7.b_2::class,
                    PolymorphicSerializer(o7.b_2::class).nullable as KSerializer<o7.b_2>,
                    emptyArray(),
                ),
                adBreak,
            )
        }
        enc.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): PlayerEvent.AdManifestLoad {
        val dec = decoder.beginStructure(descriptor)
        var adConfig: o7.d_2? = null
        var adBreak: o7.b_2? = null
        var shouldDecode = true
        // Bit 1 records adConfig and bit 2 records adBreak; bit 2 is never checked because adBreak
        // is optional.
        var seen = 0

        while (shouldDecode) {
            when (val index = dec.decodeElementIndex(descriptor)) {
                0 -> {
                    adConfig = dec.decodeSerializableElement(
                        descriptor,
                        0,
                        ContextualSerializer(o7.d_2::class, PolymorphicSerializer(o7.d_2::class), emptyArray()),
                        adConfig,
                    )
                    seen = seen or 1
                }

                1 -> {
                    adBreak = dec.decodeNullableSerializableElement(
                        descriptor,
                        1,
                        ContextualSerializer(
                            o7.b_2::class,
                            PolymorphicSerializer(o7.b_2::class).nullable as KSerializer<o7.b_2>,
                            emptyArray(),
                        ),
                        adBreak,
                    )
                    seen = seen or 2
                }

                CompositeDecoder.DECODE_DONE -> {
                    shouldDecode = false
                }

                else -> {
                    // Any index beyond the two declared elements ends decoding with an exception.
                    throw UnknownFieldException(index)
                }
            }
        }

        dec.endStructure(descriptor)
        // For example, input holding only adBreak leaves seen = 2, so seen and 1 is 0 and a
        // missing-field exception names adConfig.
        if ((seen and 1) != 1) {
            throwMissingFieldException(seen, 1, descriptor)
        }
        // The !! cannot fail here, because bit 1 is set only after adConfig has been given a
        // decoded value from a non-null serializer.
        return PlayerEvent.AdManifestLoad(adConfig!!, adBreak)
    }
}
