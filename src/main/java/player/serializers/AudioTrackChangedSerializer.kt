/*
 * Serializes the AudioTrackChanged event as a structure of two audio tracks, finding the
 * AudioTrack serializer through the format's contextual serializers module. Both fields are
 * required on read but may be null. deserialize checks a bitmask of the keys it saw, not whether
 * the values are null. serialize always writes both elements, so its output passes that check.
 */
@file:OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)

package player.serializers

import com.bitmovin.player.api.media.audio.AudioTrack
import player.event.AudioTrackChanged
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.throwMissingFieldException

object AudioTrackChangedSerializer : KSerializer<AudioTrackChanged> {

    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.bitmovin.player.api.event.SourceEvent.AudioTrackChanged") {
            // The ContextualSerializer has no fallback, so an AudioTrack serializer must be
            // registered in the format's serializers module, or encoding and decoding fail.
            element("sourceAudio", ContextualSerializer(AudioTrack::class, null, emptyArray()).descriptor)
            element("targetAudio", ContextualSerializer(AudioTrack::class, null, emptyArray()).descriptor)
        }

    override fun deserialize(decoder: Decoder): AudioTrackChanged {
        val composite = decoder.beginStructure(descriptor)
        var loop = true
        var oldAudioTrack: AudioTrack? = null
        var newAudioTrack: AudioTrack? = null
        // seen uses bit 0 for sourceAudio and bit 1 for targetAudio; a value of 3 means both keys
        // were present.
        var seen = 0
        while (loop) {
            when (val index = composite.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> loop = false
                0 -> {
                    oldAudioTrack = composite.decodeNullableSerializableElement(
                        descriptor, 0, ContextualSerializer(AudioTrack::class, null, emptyArray()), oldAudioTrack
                    )
                    seen = seen or 1
                }
                1 -> {
                    newAudioTrack = composite.decodeNullableSerializableElement(
                        descriptor, 1, ContextualSerializer(AudioTrack::class, null, emptyArray()), newAudioTrack
                    )
                    seen = seen or 2
                }
                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(descriptor)
        // A key given with an explicit null still sets its bit, so only an absent key fails; for
        // example, seen = 1 throws with targetAudio reported as missing.
        if ((seen and 3) != 3) {
            throwMissingFieldException(seen, 3, descriptor)
        }
        // The serial names sourceAudio and targetAudio map to the old and new track, in that
        // order.
        return AudioTrackChanged(oldAudioTrack, newAudioTrack)
    }

    override fun serialize(encoder: Encoder, value: AudioTrackChanged) {
        val composite = encoder.beginStructure(descriptor)
        composite.encodeNullableSerializableElement(
            descriptor, 0, ContextualSerializer(AudioTrack::class, null, emptyArray()), value.oldAudioTrack
        )
        composite.encodeNullableSerializableElement(
            descriptor, 1, ContextualSerializer(AudioTrack::class, null, emptyArray()), value.newAudioTrack
        )
        composite.endStructure(descriptor)
    }
}
