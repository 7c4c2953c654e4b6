/*
 * Converts an AudioQualityRemoved event to and from a structure with one required audioQuality
 * element. The AudioQuality value goes through a contextual serializer with no fallback. The
 * serializers module in use must therefore register one for AudioQuality, or both directions fail.
 * Decoding loops over element indexes and notes in a mask whether the element appeared, and only
 * then builds the event.
 */
@file:OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package player.serializers

import com.bitmovin.player.api.media.audio.quality.AudioQuality
import player.event.AudioQualityRemoved
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.throwMissingFieldException

object AudioQualityRemovedSerializer : KSerializer<AudioQualityRemoved> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.bitmovin.player.api.event.SourceEvent.AudioQualityRemoved",
        null,
        1
    ).apply {
        addElement("audioQuality", false)
    }

    override fun deserialize(decoder: Decoder): AudioQualityRemoved {
        val compositeDecoder: CompositeDecoder = decoder.beginStructure(descriptor)
        var audioQuality: AudioQuality? = null
        var mask = 0

        while (true) {
            when (val index = compositeDecoder.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> {
                    compositeDecoder.endStructure(descriptor)
                    // The mask can only be 0 or 1 here, so comparing it with 1 is the whole
                    // missing-field check; an empty structure gives 0 and throws before
                    // audioQuality!! is reached.
                    if (1 != mask) throwMissingFieldException(mask, 1, descriptor)
                    return AudioQualityRemoved(audioQuality!!)
                }

                0 -> {
                    audioQuality = compositeDecoder.decodeSerializableElement<AudioQuality>(
                        descriptor,
                        0,
                        ContextualSerializer(AudioQuality::class, null, emptyArray()),
                        audioQuality
                    )
                    // Plain assignment is enough with a single field; a repeated key overwrites
                    // audioQuality with the newly decoded result and sets the same bit again.
                    mask = 1
                }

                else -> throw UnknownFieldException(index)
            }
        }
    }

    override fun serialize(encoder: Encoder, value: AudioQualityRemoved) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        // A fresh contextual serializer is made on each call; it resolves the same registered
        // AudioQuality serializer that the decoder uses.
        compositeEncoder.encodeSerializableElement(
            descriptor,
            0,
            ContextualSerializer(
                AudioQuality::class,
                null,
                emptyArray()
            ),
            value.audioQuality
        )
        compositeEncoder.endStructure(descriptor)
    }
}
