/*
 * Converts AdStarted events to and from a structured format, field by field, under one
 * eight-element descriptor whose element indices tie deserialize and serialize together. Decoding
 * takes elements in whatever order the decoder yields them and records each one in a bitmask. It
 * then fails if any of the first seven is absent, so ad is the only element that may be left out,
 * and it then stays null. Encoding always writes elements 0 to 6, and writes ad only when it is
 * non-null or the format asks for defaults. Client type and ad go through contextual serializers,
 * so a serializer registered in the format's module is used ahead of the given fallback.
 */
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package player.serializers

import ads2.AdMedia
import com.bitmovin.player.api.advertising.AdSourceType
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.throwMissingFieldException
import player.event.AdStarted

object AdStartedEventSerializer : KSerializer<AdStarted> {
    /**
     * The element order here fixes the indices used in both methods. Only ad is marked optional,
     * which matches the 127 mask below that checks bits 0 to 6.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.AdStarted", null, 8).apply {
        addElement("clientType", false)
        addElement("clickThroughUrl", false)
        addElement("indexInQueue", false)
        addElement("duration", false)
        addElement("timeOffset", false)
        addElement("position", false)
        addElement("skipOffset", false)
        addElement("ad", true)
    }

    override fun deserialize(decoder: Decoder): AdStarted {
        return decoder.decodeStructure(descriptor) {
            var clickThroughUrl: String? = null
            var indexInQueue = 0
            var duration = 0.0
            var timeOffset = 0.0
            var position: String? = null
            var skipOffset = 0.0
            var ad: AdMedia? = null
            var clientType: AdSourceType? = null
            // one bit per decoded element; elements 0 to 6 are required
            var seen = 0
            var done = false
            while (!done) {
                // Loops until the decoder reports DECODE_DONE; an index outside 0 to 7 throws
                // UnknownFieldException rather than being skipped.
                when (val index = decodeElementIndex(descriptor)) {
                    0 -> {
                        // Uses the module's contextual serializer for AdSourceType if one is
                        // registered, otherwise the nullable enum serializer. A decoded null is
                        // stored as is and still counts as present.
                        clientType = decodeNullableSerializableElement(descriptor, 0, ContextualSerializer(AdSourceType::class, AdSourceType.serializer().nullable as KSerializer<AdSourceType>, emptyArray()), clientType)
                        seen = seen or 1
                    }
                    1 -> {
                        clickThroughUrl = decodeNullableSerializableElement(descriptor, 1, String.serializer(), clickThroughUrl)
                        seen = seen or 2
                    }
                    2 -> {
                        indexInQueue = decodeIntElement(descriptor, 2)
                        seen = seen or 4
                    }
                    3 -> {
                        duration = decodeDoubleElement(descriptor, 3)
                        seen = seen or 8
                    }
                    4 -> {
                        timeOffset = decodeDoubleElement(descriptor, 4)
                        seen = seen or 0x10
                    }
                    5 -> {
                        position = decodeNullableSerializableElement(descriptor, 5, String.serializer(), position)
                        seen = seen or 0x20
                    }
                    6 -> {
                        skipOffset = decodeDoubleElement(descriptor, 6)
                        seen = seen or 0x40
                    }
                    7 -> {
                        // Setting bit 0x80 has no effect on the check below, because 127 covers
                        // only bits 0 to 6.
                        ad = decodeNullableSerializableElement(descriptor, 7, ContextualSerializer(AdMedia::class, PolymorphicSerializer(AdMedia::class).nullable as KSerializer<AdMedia>, emptyArray()), ad)
                        seen = seen or 0x80
                    }
                    CompositeDecoder.DECODE_DONE -> done = true
                    else -> throw UnknownFieldException(index)
                }
            }
            // Example: if duration (index 3, bit 8) never arrives, seen is 127 minus 8 = 119, and
            // 119 and 127 = 119, not 127. The missing-field exception is then raised, naming that
            // element from the descriptor.
            if ((seen and 127) != 127) {
                throwMissingFieldException(seen, 127, descriptor)
            }
            AdStarted(clientType, clickThroughUrl, indexInQueue, duration, timeOffset, position, skipOffset, ad)
        }
    }

    override fun serialize(encoder: Encoder, value: AdStarted) {
        encoder.encodeStructure(descriptor) {
            encodeNullableSerializableElement(descriptor, 0, ContextualSerializer(AdSourceType::class, AdSourceType.serializer().nullable as KSerializer<AdSourceType>, emptyArray()), value.clientType)
            encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.clickThroughUrl)
            encodeIntElement(descriptor, 2, value.indexInQueue)
            encodeDoubleElement(descriptor, 3, value.duration)
            encodeDoubleElement(descriptor, 4, value.timeOffset)
            encodeNullableSerializableElement(descriptor, 5, String.serializer(), value.position)
            encodeDoubleElement(descriptor, 6, value.skipOffset)
            // shouldEncodeElementDefault is true when the format is set to encode defaults.
            // Otherwise a null ad is omitted, and decoding then leaves ad at its null initial
            // value, so the round trip gives the same event.
            if (shouldEncodeElementDefault(descriptor, 7) || value.ad != null) {
                encodeNullableSerializableElement(descriptor, 7, ContextualSerializer(AdMedia::class, PolymorphicSerializer(AdMedia::class).nullable as KSerializer<AdMedia>, emptyArray()), value.ad)
            }
        }
    }
}
