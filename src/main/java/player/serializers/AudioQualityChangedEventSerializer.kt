/*
 * Converts AudioQualityChanged events to and from a two-element structure, with the old quality
 * written as sourceQuality and the new one as targetQuality. Both elements are required: decoding
 * marks each arrival in a bitmask and throws a missing-field exception unless both bits are set,
 * though either value may itself be null. Both qualities use a contextual serializer with no
 * fallback, so AudioQuality must be registered in the format's serializers module for either
 * direction to work.
 */
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package player.serializers

import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.throwMissingFieldException
import com.bitmovin.player.api.media.audio.quality.AudioQuality
import player.event.AudioQualityChanged

object AudioQualityChangedEventSerializer : KSerializer<AudioQualityChanged> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.bitmovin.player.api.event.SourceEvent.AudioQualityChanged", null, 2).apply {
        addElement("sourceQuality", false)
        addElement("targetQuality", false)
    }

    override fun deserialize(decoder: Decoder): AudioQualityChanged {
        return decoder.decodeStructure(descriptor) {
            var oldAudioQuality: AudioQuality? = null
            var newAudioQuality: AudioQuality? = null
            var seen = 0
            var done = false
            while (!done) {
                when (val index = decodeElementIndex(descriptor)) {
                    0 -> {
                        // Index 0 holds the old quality, matching sourceQuality in the descriptor;
                        // serialize must keep the same mapping.
                        oldAudioQuality = decodeNullableSerializableElement(descriptor, 0, ContextualSerializer(AudioQuality::class, null, emptyArray()), oldAudioQuality)
                        seen = seen or 1
                    }
                    1 -> {
                        newAudioQuality = decodeNullableSerializableElement(descriptor, 1, ContextualSerializer(AudioQuality::class, null, emptyArray()), newAudioQuality)
                        seen = seen or 2
                    }
                    CompositeDecoder.DECODE_DONE -> done = true
                    else -> throw UnknownFieldException(index)
                }
            }
            // Example: if only targetQuality is present, seen is 2, and 2 and 3 = 2, so decoding
            // fails even though a null value for the missing element would have been accepted.
            if ((seen and 3) != 3) {
                throwMissingFieldException(seen, 3, descriptor)
            }
            AudioQualityChanged(oldAudioQuality, newAudioQuality)
        }
    }

    override fun serialize(encoder: Encoder, value: AudioQualityChanged) {
        encoder.encodeStructure(descriptor) {
            encodeNullableSerializableElement(descriptor, 0, ContextualSerializer(AudioQuality::class, null, emptyArray()), value.oldAudioQuality)
            encodeNullableSerializableElement(descriptor, 1, ContextualSerializer(AudioQuality::class, null, emptyArray()), value.newAudioQuality)
        }
    }
}
