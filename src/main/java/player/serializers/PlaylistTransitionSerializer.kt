/*
 * Converts a PlaylistTransitionEvent to and from a structure of two required source elements, from
 * and to. The from element always goes through a polymorphic serializer for the source type. The
 * to element goes through a contextual serializer, which uses whatever the format's serializers
 * module registers for that type and otherwise falls back to the same polymorphic serializer.
 * Decoding tracks both elements in a two-bit mask and throws the missing-field error unless both
 * arrived.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class)

package player.serializers

import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.throwMissingFieldException
import player.event.PlaylistTransitionEvent
import com.bitmovin.player.api.source.Source as MediaSource

internal object PlaylistTransitionSerializer : KSerializer<PlaylistTransitionEvent> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.PlaylistTransition", null, 2).apply {
            addElement("from", false)
            addElement("to", false)
        }

    override fun deserialize(decoder: Decoder): PlaylistTransitionEvent {
        var structureDecoder = decoder.beginStructure(descriptor)
        var success = true
        var mask = 0
        var decodedField: MediaSource? = null
        var decodedField1: MediaSource? = null
        while (success) {
            when (val elementIndex = structureDecoder.decodeElementIndex(descriptor)) {
                -1 -> success = false
                0 -> {
                    // Polymorphic decoding picks the concrete subclass from the type information
                    // in the input, so that subclass must be registered in the format's module.
                    decodedField = structureDecoder.decodeSerializableElement(
                        descriptor,
                        0,
                        PolymorphicSerializer(MediaSource::class, emptyArray()),
                        decodedField
                    )
                    mask = mask or 0b1
                }
                1 -> {
                    // Looks in the format's module for a contextual source serializer first and
                    // uses the polymorphic one only when none is registered.
                    decodedField1 = structureDecoder.decodeSerializableElement(
                        descriptor,
                        1,
                        ContextualSerializer(
                            MediaSource::class,
                            PolymorphicSerializer(MediaSource::class, emptyArray()),
                            emptyArray()
                        ),
                        decodedField1
                    )
                    mask = mask or 0b10
                }
                else -> throw UnknownFieldException(elementIndex)
            }
        }
        structureDecoder.endStructure(descriptor)
        // Bits 0b1 and 0b10 stand for from and to. For example, input with only from gives 0b01,
        // which fails here.
        if (mask and 0b11 != 0b11) {
            throwMissingFieldException(mask, 0b11, descriptor)
        }
        return PlaylistTransitionEvent(decodedField as MediaSource, decodedField1)
    }

    override fun serialize(encoder: Encoder, value: PlaylistTransitionEvent) {
        var structureEncoder = encoder.beginStructure(descriptor)
        // Each element is encoded with the same serializer choice used to decode it, so the output
        // reads back through the paths above.
        val fromSerializer = PolymorphicSerializer(MediaSource::class, emptyArray())
        structureEncoder.encodeSerializableElement(descriptor, 0, fromSerializer, value.from)
        structureEncoder.encodeSerializableElement(
            descriptor,
            1,
            ContextualSerializer(
                MediaSource::class,
                PolymorphicSerializer(MediaSource::class, emptyArray()),
                emptyArray()
            ),
            value.to
        )
        structureEncoder.endStructure(descriptor)
    }
}
