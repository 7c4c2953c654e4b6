/*
 * Converts an AudioPlaybackQualityChanged event to and from a two-element structure, writing
 * oldAudioQuality under the key sourceQuality and newAudioQuality under targetQuality. Both
 * qualities go through a contextual serializer, so an AudioQuality serializer has to be registered
 * in the format's serializers module for either direction to work. Both keys are required, yet
 * each value may be null.
 */
package player.serializers

import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.throwMissingFieldException
import player.event.AudioPlaybackQualityChanged
import com.bitmovin.player.api.media.audio.quality.AudioQuality

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
internal object AudioPlaybackQualityChangedSerializer : KSerializer<AudioPlaybackQualityChanged> {
    /**
     * Element order fixes the indices: 0 is sourceQuality (old) and 1 is targetQuality (new).
     * deserialize and serialize use these numbers directly.
     */
    override val descriptor = PluginGeneratedSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.AudioPlaybackQualityChanged", null, 2).apply {
        addElement("sourceQuality", false)
        addElement("targetQuality", false)
    }

    override fun deserialize(decoder: Decoder): AudioPlaybackQualityChanged {
        return decoder.beginStructure(descriptor).run {
            var oldAudioQuality: AudioQuality? = null
            var newAudioQuality: AudioQuality? = null
            var seen = 0

            loop@ while (true) {
                when (val index = decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break@loop
                    0 -> {
                        oldAudioQuality = decodeNullableSerializableElement(descriptor, 0, ContextualSerializer(AudioQuality::class, null, emptyArray()), oldAudioQuality)
                        // The bit is set even when the decoded value is null, so an explicit null
                        // counts as present and only an absent key fails the check below.
                        seen = seen or 0x1
                    }

                    1 -> {
                        newAudioQuality = decodeNullableSerializableElement(descriptor, 1, ContextualSerializer(AudioQuality::class, null, emptyArray()), newAudioQuality)
                        seen = seen or 0x2
                    }

                    else -> throw UnknownFieldException(index)
                }
            }

            endStructure(descriptor)

            // Example: only sourceQuality present gives seen = 0b01; 0b01 and 0b11 = 0b01, which
            // differs from 0b11, so the exception is thrown.
            if (0b11 != seen and 0b11) throwMissingFieldException(seen, 0b11, descriptor)

            AudioPlaybackQualityChanged(
                oldAudioQuality = oldAudioQuality as AudioQuality?,
                newAudioQuality = newAudioQuality as AudioQuality?,
            )
        }
    }

    override fun serialize(encoder: Encoder, value: AudioPlaybackQualityChanged) {
        encoder.beginStructure(descriptor).apply {
            // Each element is handed to the encoder even when its value is null.
            encodeNullableSerializableElement(descriptor, 0, ContextualSerializer(AudioQuality::class, null, emptyArray()), value.oldAudioQuality)
            encodeNullableSerializableElement(descriptor, 1, ContextualSerializer(AudioQuality::class, null, emptyArray()), value.newAudioQuality)
            endStructure(descriptor)
        }
    }
}
