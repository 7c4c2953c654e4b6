/*
 * Converts LoadedEvent to and from a structure with one required element, the loaded source. The
 * source goes through a contextual serializer with a polymorphic fallback. A serializer registered
 * for Source in the format's module is used first; otherwise the concrete subclass must be
 * registered for polymorphic use.
 */
package player.serializers

import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.throwMissingFieldException
import player.event.LoadedEvent
import com.bitmovin.player.api.source.Source as MediaSource

@OptIn(InternalSerializationApi::class)
object SourceLoadedEventSerializer : KSerializer<LoadedEvent> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.bitmovin.player.api.event.SourceEvent.Loaded", null, 1).apply {
        addElement("source", false)
    }

    override fun deserialize(decoder: Decoder): LoadedEvent {
        return decoder.decodeStructure(descriptor) {
            var source: MediaSource? = null
            var seen = 0
            var done = false
            while (!done) {
                when (val index = decodeElementIndex(descriptor)) {
                    0 -> {
                        source = decodeSerializableElement(descriptor, 0, ContextualSerializer(MediaSource::class, PolymorphicSerializer(MediaSource::class), emptyArray()), source)
                        // Assigning 1 rather than or-ing is enough with a single element; a
                        // repeated source key simply sets it again.
                        seen = 1
                    }
                    CompositeDecoder.DECODE_DONE -> done = true
                    else -> throw UnknownFieldException(index)
                }
            }
            // Input without a source leaves seen at 0, so the missing-field exception fires before
            // LoadedEvent is built.
            if (seen != 1) {
                throwMissingFieldException(seen, 1, descriptor)
            }
            LoadedEvent(source)
        }
    }

    override fun serialize(encoder: Encoder, value: LoadedEvent) {
        encoder.encodeStructure(descriptor) {
            encodeSerializableElement(descriptor, 0, ContextualSerializer(MediaSource::class, PolymorphicSerializer(MediaSource::class), emptyArray()), value.source)
        }
    }
}
