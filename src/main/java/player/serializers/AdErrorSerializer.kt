/*
 * Converts AdError to and from a four-element structure (adItem, code, message, adConfig), using
 * one descriptor for both directions. Decoding reads elements in whatever order the input gives
 * and records each one read as a bit in seen. After the structure ends, it rejects input that
 * lacks any of the first three elements; only adConfig may be absent. Encoding always writes the
 * first three and writes adConfig only when it is set or the encoder asks for default values.
 * AdItem and Timed are resolved through contextual serializers from the serializers module in use.
 */
package player.serializers

import ads2.Timed
import com.bitmovin.player.api.advertising.AdItem
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.throwMissingFieldException
import player.event.AdError

@Suppress("UNCHECKED_CAST")
@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
object AdErrorSerializer : KSerializer<AdError> {
    /**
     * Element indices 0 to 3 here are the numbers used in deserialize and serialize, so reordering
     * or inserting an element shifts both them and the bit values. The second addElement argument
     * marks only adConfig as optional.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.AdError", null, 4).apply {
            addElement("adItem", false)
            addElement("code", false)
            addElement("message", false)
            addElement("adConfig", true)
        }

    override fun deserialize(decoder: Decoder): AdError {
        var adItem: AdItem? = null
        // Placeholder until element 1 arrives; if it never does, the mask check throws before this
        // zero reaches AdError.
        var code = 0
        var message: String? = null
        var adConfig: Timed? = null
        // bits of the elements read so far
        var seen = 0

        decoder.decodeStructure(descriptor) {
            while (true) {
                when (val index = decodeElementIndex(descriptor)) {
                    0 -> {
                        // If a key repeats, the later occurrence replaces the earlier value.
                        adItem = decodeNullableSerializableElement(descriptor, 0, ContextualSerializer(AdItem::class), adItem)
                        seen = seen or 1
                    }
                    1 -> {
                        code = decodeIntElement(descriptor, 1)
                        seen = seen or 2
                    }
                    2 -> {
                        message = decodeNullableSerializableElement(descriptor, 2, String.serializer(), message)
                        seen = seen or 4
                    }
                    3 -> {
                        // Uses the contextual Timed serializer registered in the decoder's module
                        // and falls back to the nullable polymorphic Timed serializer when none is
                        // registered; the cast only retypes that fallback.
                        adConfig = decodeNullableSerializableElement(
                            descriptor,
                            3,
                            ContextualSerializer(Timed::class, PolymorphicSerializer(Timed::class).nullable as KSerializer<Timed>, emptyArray()),
                            adConfig
                        )
                        seen = seen or 8
                    }
                    CompositeDecoder.DECODE_DONE -> break
                    else -> throw SerializationException("An unknown field for index $index")
                }
            }
        }
        // Mask 7 covers bits 1, 2 and 4 and leaves out bit 8, which belongs to the optional
        // adConfig. Example: input with adItem and adConfig but no code or message gives seen = 1
        // or 8 = 9, and 9 and 7 = 1, so the check fails and the exception names the missing
        // elements.
        if ((seen and 7) != 7) {
            throwMissingFieldException(seen, 7, descriptor)
        }
        return AdError(adItem = adItem, code = code, message = message, adConfig = adConfig)
    }

    override fun serialize(encoder: Encoder, value: AdError) {
        encoder.encodeStructure(descriptor) {
            encodeNullableSerializableElement(descriptor, 0, ContextualSerializer(AdItem::class), value.adItem)
            encodeIntElement(descriptor, 1, value.code)
            encodeNullableSerializableElement(descriptor, 2, String.serializer(), value.message)
            // The encoder decides whether default values are written. With that setting off, a
            // null adConfig is left out, and decoding then keeps adConfig null because bit 8 is
            // not required.
            val shouldEncodeDefaultValue = shouldEncodeElementDefault(descriptor, 3)
            if (shouldEncodeDefaultValue || value.adConfig != null) {
                encodeNullableSerializableElement(
                    descriptor,
                    3,
                    ContextualSerializer(Timed::class, PolymorphicSerializer(Timed::class).nullable as KSerializer<Timed>, emptyArray()),
                    value.adConfig
                )
            }
        }
    }
}
