/*
 * Writes an AudioTrack by copying its fields into an AudioTrackSurrogate and encoding that, so the
 * output has the surrogate's shape and the descriptor is the surrogate's own.
 */
package player.serializers

import com.bitmovin.player.api.media.audio.AudioTrack
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object AudioTrackSerializer : KSerializer<AudioTrack> {
    override val descriptor: SerialDescriptor = AudioTrackSurrogate.serializer().descriptor

    override fun deserialize(decoder: Decoder): AudioTrack {
        throw NotImplementedError("Deserializing AudioTrack is not implemented")
    }

    override fun serialize(encoder: Encoder, value: AudioTrack) {
        // The surrogate is filled from single-letter AudioTrack properties; each must stay paired
        // with the named argument it feeds.
        val audioTrackSurrogate = AudioTrackSurrogate(
            url = value.a,
            label = value.c,
            id = value.d,
            default = value.e,
            lang = value.g,
            roles = value.f
        )

        encoder.encodeSerializableValue(AudioTrackSurrogate.serializer(), audioTrackSurrogate)
    }
}
