/*
 * Maps a ThumbnailTrack to and from a ThumbnailTrackSurrogate carrying default, id and url,
 * letting the surrogate's serializer handle the wire format.
 */
package player.serializers

import com.bitmovin.player.api.media.thumbnail.ThumbnailTrack
import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object ThumbnailTrackSerializer : KSerializer<ThumbnailTrack> {
    override val descriptor = ThumbnailTrackSurrogate.serializer().descriptor

    override fun deserialize(decoder: Decoder): ThumbnailTrack {
        val surrogate = decoder.decodeSerializableValue(ThumbnailTrackSurrogate.serializer())

        // A null id selects the constructor call without id, leaving id to ThumbnailTrack's
        // default. A missing url makes !! throw NullPointerException, and default == true treats a
        // null or absent flag as false.
        return if (surrogate.id == null) {
            ThumbnailTrack(surrogate.url!!, isDefault = surrogate.default == true)
        } else {
            ThumbnailTrack(surrogate.url!!, id = surrogate.id, isDefault = surrogate.default == true)
        }
    }

    override fun serialize(encoder: Encoder, value: ThumbnailTrack) {
        encoder.encodeSerializableValue(
            ThumbnailTrackSurrogate.serializer(),
            ThumbnailTrackSurrogate(
                default = value.isDefault,
                id = value.id,
                url = value.url,
            )
        )
    }
}
