/*
 * Converts VideoQualitiesChangedEvent to and from a structure holding two lists of VideoQuality,
 * the old and the new qualities. Each list element goes through a contextual serializer looked up
 * for VideoQuality in the serializers module in use. Decoding takes the two elements in any order,
 * sets bit 1 or 2 for each, and throws a missing-field error unless both appeared. Encoding always
 * writes both lists.
 */
package player.serializers

import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.throwMissingFieldException
import player.event.VideoQualitiesChangedEvent
import player.event.VideoQuality

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
object VideoQualitiesChangedSerializer : KSerializer<VideoQualitiesChangedEvent> {
    /**
     * Both elements are required, and their indices 0 and 1 must match the ones used in both
     * methods.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        serialName = "com.bitmovin.player.api.event.SourceEvent.VideoQualitiesChanged",
        generatedSerializer = null,
        elementsCount = 2
    ).apply {
        addElement("oldVideoQualities", false)
        addElement("newVideoQualities", false)
    }

    override fun deserialize(decoder: Decoder): VideoQualitiesChangedEvent {
        var oldVideoQualities: List<VideoQuality>? = null
        var newVideoQualities: List<VideoQuality>? = null
        // bits of the elements read so far
        var seen = 0

        decoder.decodeStructure(descriptor) {
            while (true) {
                when (val index = decodeElementIndex(descriptor)) {
                    0 -> {
                        // The list serializer is built on each call; a repeated key passes the
                        // earlier list in as the previous value.
                        oldVideoQualities = decodeSerializableElement(descriptor, 0, ListSerializer(ContextualSerializer(VideoQuality::class)), oldVideoQualities)
                        seen = seen or 1
                    }
                    1 -> {
                        newVideoQualities = decodeSerializableElement(descriptor, 1, ListSerializer(ContextualSerializer(VideoQuality::class)), newVideoQualities)
                        seen = seen or 2
                    }
                    CompositeDecoder.DECODE_DONE -> break
                    else -> throw SerializationException("An unknown field for index $index")
                }
            }
        }

        // Example: input with only newVideoQualities gives seen = 2, and 2 and 3 = 2, so decoding
        // throws naming oldVideoQualities; with both present, seen is 3.
        if ((seen and 3) != 3) {
            throwMissingFieldException(seen, 3, descriptor)
        }
        return VideoQualitiesChangedEvent(
            oldVideoQualities = oldVideoQualities,
            newVideoQualities = newVideoQualities
        )
    }

    override fun serialize(encoder: Encoder, value: VideoQualitiesChangedEvent) {
        encoder.encodeStructure(descriptor) {
            // Every list element goes through ContextualSerializer, so encoding fails when the
            // encoder's module has no serializer for VideoQuality.
            encodeSerializableElement(descriptor, 0, ListSerializer(ContextualSerializer(VideoQuality::class)), value.oldVideoQualities)
            encodeSerializableElement(descriptor, 1, ListSerializer(ContextualSerializer(VideoQuality::class)), value.newVideoQualities)
        }
    }
}
