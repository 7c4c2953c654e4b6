/*
 * Serializes a ThumbnailInfo by copying its eight fields into a ThumbnailCueSurrogate and
 * delegating to that surrogate's serializer. Deserialization does the reverse copy. Reusing the
 * surrogate's descriptor keeps the declared shape identical to what is actually written.
 */
package player.serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import player.thumbnail.ThumbnailInfo

internal object ThumbnailInfoSerializer : KSerializer<ThumbnailInfo> {
    override val descriptor: SerialDescriptor = ThumbnailCueSurrogate.serializer().descriptor

    override fun serialize(encoder: Encoder, value: ThumbnailInfo) {
        val surrogate =
            value.let {
                ThumbnailCueSurrogate(
                    start = it.start,
                    end = it.end,
                    x = it.x,
                    y = it.y,
                    width = it.width,
                    height = it.height,
                    uri = it.uri,
                    text = it.text,
                )
            }
        // Any field added to or removed from ThumbnailCueSurrogate must be mirrored in both
        // copies, here and in deserialize.
        encoder.encodeSerializableValue(ThumbnailCueSurrogate.serializer(), surrogate)
    }

    override fun deserialize(decoder: Decoder): ThumbnailInfo {
        val info = decoder.decodeSerializableValue(ThumbnailCueSurrogate.serializer())
        return ThumbnailInfo(
            start = info.start,
            end = info.end,
            x = info.x,
            y = info.y,
            width = info.width,
            height = info.height,
            uri = info.uri,
            text = info.text,
        )
    }
}
