/*
 * Serializes SeekPosition as a media source and a double time. The source goes through a
 * ContextualSerializer with a polymorphic fallback. A serializer registered in the format's module
 * is used if there is one; otherwise the concrete MediaSource subclass is written with its
 * polymorphic type information. Both fields are required on read.
 */
@file:OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)

package player.serializers

import com.bitmovin.player.api.event.data.SeekPosition
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.throwMissingFieldException
import media.MediaSource

object SeekPositionSerializer : KSerializer<SeekPosition> {

    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.bitmovin.player.api.event.data.SeekPosition") {
            // Each method builds the same contextual serializer again, so this descriptor matches
            // what those calls encode and decode.
            element(
                "source",
                ContextualSerializer(MediaSource::class, PolymorphicSerializer(MediaSource::class), emptyArray()).descriptor
            )
            element<Double>("time")
        }

    override fun deserialize(decoder: Decoder): SeekPosition {
        val composite = decoder.beginStructure(descriptor)
        var loop = true
        var source: MediaSource? = null
        var time = 0.0
        // Bit 0 marks the source and bit 1 the time; both must be set before the object is built.
        var seen = 0
        while (loop) {
            when (val index = composite.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> loop = false
                0 -> {
                    source = composite.decodeSerializableElement(
                        descriptor,
                        0,
                        ContextualSerializer(MediaSource::class, PolymorphicSerializer(MediaSource::class), emptyArray()),
                        source
                    )
                    seen = seen or 1
                }
                1 -> {
                    time = composite.decodeDoubleElement(descriptor, 1)
                    seen = seen or 2
                }
                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(descriptor)
        // For example, input holding only a time gives seen = 2, so this throws with source
        // reported as missing before the non-null assertion below is reached.
        if ((seen and 3) != 3) {
            throwMissingFieldException(seen, 3, descriptor)
        }
        // source cannot be null here: it was decoded with a non-nullable serializer, and the check
        // above ensures it was read.
        return SeekPosition(source!!, time)
    }

    override fun serialize(encoder: Encoder, value: SeekPosition) {
        val composite = encoder.beginStructure(descriptor)
        composite.encodeSerializableElement(
            descriptor,
            0,
            ContextualSerializer(MediaSource::class, PolymorphicSerializer(MediaSource::class), emptyArray()),
            value.source
        )
        // The time is written after the source, in the descriptor's element order.
        composite.encodeDoubleElement(descriptor, 1, value.time)
        composite.endStructure(descriptor)
    }
}
