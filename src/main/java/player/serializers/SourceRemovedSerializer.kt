/*
 * Converts SourceRemoved events to and from a two-element structure, with source at index 0 and an
 * int index at index 1. Decoding reads the elements in any order, sets bit 1 for source and bit 2
 * for index, and rejects the result unless both bits are set. Encoding always writes both
 * elements, and the source goes through a contextual serializer with a polymorphic fallback that
 * is built anew on each call.
 */
package player.serializers

import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.throwMissingFieldException
import player.event.SourceRemoved
import com.bitmovin.player.api.source.Source

@OptIn(InternalSerializationApi::class)
object SourceRemovedSerializer : KSerializer<SourceRemoved> {
    override val descriptor: SerialDescriptor

    init {
        val generatedDescriptor = PluginGeneratedSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.SourceRemoved", null, 2)
        generatedDescriptor.addElement("source", false)
        generatedDescriptor.addElement("index", false)
        descriptor = generatedDescriptor
    }

    override fun deserialize(decoder: Decoder): SourceRemoved {
        val composite = decoder.beginStructure(descriptor)
        var reading = true
        var source: Source? = null
        var seen = 0
        // Holds 0 until element 1 is read, and the mask check below keeps that placeholder from
        // reaching the result.
        var index = 0
        while (reading) {
            val elementIndex = composite.decodeElementIndex(descriptor)
            if (elementIndex == -1) {
                reading = false
            } else if (elementIndex == 0) {
                // The source is resolved contextually, falling back to polymorphic Source
                // serialization when no contextual serializer is registered.
                source = composite.decodeSerializableElement(
                    descriptor,
                    0,
                    ContextualSerializer(Source::class, PolymorphicSerializer(Source::class), emptyArray()),
                    source
                )
                seen = seen or 1
            } else if (elementIndex == 1) {
                index = composite.decodeIntElement(descriptor, 1)
                seen = seen or 2
            } else {
                throw UnknownFieldException(elementIndex)
            }
        }
        composite.endStructure(descriptor)
        // Both elements are required
        if (3 != (seen and 3)) {
            // For example, input with only index gives seen = 2. Since 2 and 3 is 2, this throws
            // and reports source as missing.
            throwMissingFieldException(seen, 3, descriptor)
        }
        // After the check, source has been set by a non-nullable decode, so the cast never meets
        // null.
        return SourceRemoved(source as Source, index)
    }

    override fun serialize(encoder: Encoder, value: SourceRemoved) {
        val composite = encoder.beginStructure(descriptor)
        val sourceSerializer = ContextualSerializer(Source::class, PolymorphicSerializer(Source::class), emptyArray())
        // Both elements are written every time, so output from this method always passes the mask
        // check in deserialize.
        composite.encodeSerializableElement(descriptor, 0, sourceSerializer, value.source)
        composite.encodeIntElement(descriptor, 1, value.index)
        composite.endStructure(descriptor)
    }
}
