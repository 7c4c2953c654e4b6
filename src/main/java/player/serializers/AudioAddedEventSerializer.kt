/*
 * Serializes an AudioAdded event as a two-element structure, track then time, and reads it back.
 * The track goes through a ContextualSerializer, so the actual AudioTrack serializer is looked up
 * in the format's serializers module at runtime. Deserialization accepts the two elements in any
 * order and records each one it sees as a bit in a mask. It then throws if either element was
 * never read.
 */
package player.serializers

import com.bitmovin.player.api.media.audio.AudioTrack
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.throwMissingFieldException
import player.event.AudioAdded

@OptIn(InternalSerializationApi::class)
internal object AudioAddedEventSerializer : KSerializer<AudioAdded> {
    /**
     * Both elements are non-optional. The indices 0 and 1 used below follow the order of the
     * addElement calls: track is 0 and time is 1.
     */
    override val descriptor =
        PluginGeneratedSerialDescriptor(
            "com.bitmovin.player.api.event.SourceEvent.AudioAdded",
            null,
            2,
        ).apply {
            addElement("track", false)
            addElement("time", false)
        }

    override fun serialize(encoder: Encoder, value: AudioAdded) {
        val composite: CompositeEncoder = encoder.beginStructure(descriptor)
        // If no AudioTrack serializer is registered contextually in the format's module,
        // ContextualSerializer cannot resolve one and encoding fails with a serialization
        // exception.
        composite.encodeSerializableElement(
            descriptor,
            0,
            ContextualSerializer(AudioTrack::class, null, emptyArray()),
            value.audioTrack,
        )
        composite.encodeDoubleElement(descriptor, 1, value.time)
        composite.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): AudioAdded {
        val composite: CompositeDecoder = decoder.beginStructure(descriptor)
        // Bit 0 marks that the track was read and bit 1 that the time was read, so a complete
        // input ends with mask 3.
        var mask = 0
        var audioTrack: AudioTrack? = null
        var time = 0.0
        loop@ while (true) {
            when (val i = composite.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@loop
                0 -> {
                    // The earlier track, if any, is passed as the previous value, so a repeated
                    // track element replaces it.
                    audioTrack = composite.decodeSerializableElement(
                        descriptor,
                        0,
                        ContextualSerializer(AudioTrack::class, null, emptyArray()),
                        audioTrack,
                    )
                    mask = mask or (1 shl 0)
                }

                1 -> {
                    time = composite.decodeDoubleElement(descriptor, 1)
                    mask = mask or (1 shl 1)
                }

                else -> throw UnknownFieldException(i)
            }
        }
        composite.endStructure(descriptor)
        // Example: an input with only time gives mask 2, and 2 and 3 is 2, not 3. A missing-field
        // exception is then thrown with the expected mask 3 and this descriptor.
        if (3 != (mask and 3)) {
            throwMissingFieldException(mask, 3, descriptor)
        }
        // audioTrack is non-null here because bit 0 is set only right after a non-null decode of
        // the track.
        return AudioAdded(audioTrack = audioTrack!!, time = time)
    }
}
