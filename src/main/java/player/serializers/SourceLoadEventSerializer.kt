/*
 * Encodes a source load event as a structure with one element, "source", whose concrete Source
 * type is resolved at runtime. Both directions use a ContextualSerializer for Source, which first
 * looks for a contextual serializer registered in the format's serializers module and otherwise
 * falls back to polymorphic serialization. Decoding loops until DECODE_DONE, rejects unknown
 * indices and requires the source to be present before building the LoadEvent.
 */
package player.serializers

import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.ExperimentalSerializationApi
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
import player.event.LoadEvent
import com.bitmovin.player.api.source.Source

/**
 * ExperimentalSerializationApi is needed for the ContextualSerializer constructor with a fallback
 * and type-argument serializers.
 */
@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object SourceLoadEventSerializer : KSerializer<LoadEvent> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        serialName = "com.bitmovin.player.api.event.SourceEvent.Load",
        elementsCount = 1,
    ).apply {
        addElement("source")
    }

    override fun deserialize(decoder: Decoder): LoadEvent {
        // Stays null until index 0 is read; the seen check below guarantees it is set before the
        // assertion.
        var source: Source? = null
        var seen = 0

        decoder.decodeStructure(descriptor) {
            var decoding = true
            while (decoding) {
                when (val index = decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> decoding = false
                    0 -> {
                        // The polymorphic fallback can decode a concrete Source only if that
                        // subclass is registered in the serializers module. The empty array means
                        // Source has no type-argument serializers.
                        source = decodeSerializableElement(
                            descriptor,
                            0,
                            ContextualSerializer(Source::class, PolymorphicSerializer(Source::class), emptyArray()),
                            source
                        )
                        seen = 1
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }

        // "source" is required
        if (seen != 1) throwMissingFieldException(seen, 1, descriptor)

        return LoadEvent(source!!)
    }

    override fun serialize(encoder: Encoder, value: LoadEvent) {
        encoder.encodeStructure(descriptor) {
            // Must use the same contextual-with-fallback serializer as deserialize, or encoded
            // sources would not decode back to the same type.
            encodeSerializableElement(
                descriptor,
                0,
                ContextualSerializer(Source::class, PolymorphicSerializer(Source::class), emptyArray()),
                value.source
            )
        }
    }

}
