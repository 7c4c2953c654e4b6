/*
 * Encodes and decodes AdFinishedEvent as a structure with one optional element, ad, whose AdMedia
 * value goes through adMediaSerializer. Serialization writes ad only when the format asks for
 * defaults or the ad is set. Deserialization reads whatever elements the decoder reports and
 * builds the event, leaving ad null when the key is absent.
 */
package player.serializers

import ads2.AdMedia
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import player.event.AdFinishedEvent

internal object AdFinishedSerializer : KSerializer<AdFinishedEvent> {

    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.bitmovin.player.api.event.PlayerEvent.AdFinished",
        null,
        1,
    ).apply {
        // The optional flag is true, so input without an ad key still decodes, and the encoder may
        // skip the element.
        addElement("ad", true)
    }

    override fun serialize(encoder: Encoder, event: AdFinishedEvent) {
        val compositeOutput = encoder.beginStructure(descriptor)

        val shouldEncodeAd = compositeOutput.shouldEncodeElementDefault(descriptor, 0)
        // A null ad is left out unless the format encodes defaults, and decoding the result still
        // yields a null ad.
        if (shouldEncodeAd || event.ad != null) {
            compositeOutput.encodeNullableSerializableElement(descriptor, 0, adMediaSerializer, event.ad)
        }

        compositeOutput.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): AdFinishedEvent {
        val compositeDecoder = decoder.beginStructure(descriptor)
        var ad: AdMedia? = null

        loop@ while (true) {
            when (val index = compositeDecoder.decodeElementIndex(descriptor)) {
                0 -> ad = compositeDecoder.decodeNullableSerializableElement(descriptor, 0, adMediaSerializer, ad)
                // No missing-field check follows the loop, because ad is optional and already
                // starts as null.
                CompositeDecoder.DECODE_DONE -> break@loop
                else -> throw UnknownFieldException(index)
            }
        }

        compositeDecoder.endStructure(descriptor)
        return AdFinishedEvent(ad)
    }

    // Falls back to a nullable polymorphic serializer when no contextual one is registered
    @Suppress("UNCHECKED_CAST")
    private val adMediaSerializer = ContextualSerializer(
        AdMedia::class,
        PolymorphicSerializer(AdMedia::class).nullable as KSerializer<AdMedia>,
        emptyArray(),
    )
}
