/*
 * Converts an AdBreakStarted event to and from a one-field structure whose single key, adBreak, is
 * marked optional, so it may be absent on input and skipped on output. Both directions share one
 * adBreak serializer. It asks the serializers module for a contextual AdBreak serializer and
 * otherwise resolves the concrete type polymorphically, with null allowed.
 */
@file:OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package player.serializers

import ads2.AdBreak
import player.event.AdBreakStarted
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object AdBreakStartedSerializer : KSerializer<AdBreakStarted> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.bitmovin.player.api.event.PlayerEvent.AdBreakStarted",
        null,
        1
    ).apply {
        // Optional element: a missing adBreak key leaves the value null instead of raising a
        // missing-field error, which is why deserialize keeps no presence mask.
        addElement("adBreak", true)
    }

    // Contextual lookup, falling back to a nullable polymorphic serializer.
    @Suppress("UNCHECKED_CAST")
    private val adBreakSerializer: KSerializer<AdBreak> = ContextualSerializer(
        AdBreak::class,
        PolymorphicSerializer(AdBreak::class).nullable as KSerializer<AdBreak>,
        emptyArray()
    )

    override fun deserialize(decoder: Decoder): AdBreakStarted {
        val compositeDecoder: CompositeDecoder = decoder.beginStructure(descriptor)
        var valueOfAdBreak: AdBreak? = null

        while (true) {
            val index = compositeDecoder.decodeElementIndex(descriptor)
            if (index == CompositeDecoder.DECODE_DONE) break
            // Index 0 is the only declared element; any other index the format reports, including
            // its unknown-name code, ends decoding with UnknownFieldException.
            if (index != 0) {
                throw UnknownFieldException(index)
            } else {
                valueOfAdBreak = compositeDecoder.decodeNullableSerializableElement(
                    descriptor,
                    0,
                    adBreakSerializer,
                    valueOfAdBreak
                )
            }
        }

        compositeDecoder.endStructure(descriptor)
        return AdBreakStarted(valueOfAdBreak)
    }

    override fun serialize(encoder: Encoder, value: AdBreakStarted) {
        val compositeEncoder: CompositeEncoder = encoder.beginStructure(descriptor)
        val adBreak = value.adBreak

        // A null adBreak is skipped unless the format asks for defaults to be encoded; with JSON
        // defaults off, AdBreakStarted(null) becomes an empty object, which decodes back to null.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 0) || adBreak != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 0, adBreakSerializer, adBreak)
        }

        compositeEncoder.endStructure(descriptor)
    }
}
