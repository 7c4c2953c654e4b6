/*
 * Converts SubtitleTrack through SubtitleTrackSurrogate in both directions. Deserialize decodes a
 * surrogate and builds the track from its fields; serialize copies the track into a surrogate and
 * encodes it, so the wire shape is the surrogate's.
 */
package player.serializers

import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object SubtitleTrackSerializer : KSerializer<SubtitleTrack> {
    override val descriptor: SerialDescriptor = SubtitleTrackSurrogate.serializer().descriptor

    override fun deserialize(decoder: Decoder): SubtitleTrack {
        val subtitleTrackSurrogate = decoder.decodeSerializableValue(SubtitleTrackSurrogate.serializer())
        // Arguments are positional and must follow SubtitleTrack's constructor order.
        return SubtitleTrack(
            subtitleTrackSurrogate.url,
            subtitleTrackSurrogate.mimeType,
            subtitleTrackSurrogate.label,
            subtitleTrackSurrogate.id,
            subtitleTrackSurrogate.lang,
            subtitleTrackSurrogate.roles,
            subtitleTrackSurrogate.default,
            subtitleTrackSurrogate.isForced
        )
    }

    override fun serialize(encoder: Encoder, value: SubtitleTrack) {
        // The single-letter properties are passed positionally into the surrogate constructor, so
        // each must stay in the slot it fills.
        val subtitleTrackSurrogate = SubtitleTrackSurrogate(
            value.g,
            value.i,
            value.j,
            value.a,
            value.c,
            value.d,
            value.e,
            value.f
        )

        encoder.encodeSerializableValue(SubtitleTrackSurrogate.serializer(), subtitleTrackSurrogate)
    }
}
