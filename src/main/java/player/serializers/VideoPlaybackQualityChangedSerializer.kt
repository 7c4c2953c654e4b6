/*
 * Converts a VideoPlaybackQualityChanged event to and from a two-element structure, storing
 * oldVideoQuality under sourceQuality and newVideoQuality under targetQuality. Each quality is
 * resolved through a contextual serializer, so a VideoQuality serializer must be registered in the
 * format's serializers module before encoding or decoding. Both keys must appear, though either
 * value may be null.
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
import player.event.VideoPlaybackQualityChanged
import com.bitmovin.player.api.media.video.quality.VideoQuality

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
internal object VideoPlaybackQualityChangedSerializer : KSerializer<VideoPlaybackQualityChanged> {
    /**
     * Index 0 is sourceQuality (old) and index 1 is targetQuality (new); the numbers in
     * deserialize and serialize depend on this order.
     */
    override val descriptor = PluginGeneratedSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.VideoPlaybackQualityChanged", null, 2).apply {
        addElement("sourceQuality", false)
        addElement("targetQuality", false)
    }

    override fun deserialize(decoder: Decoder): VideoPlaybackQualityChanged {
        return decoder.beginStructure(descriptor).run {
            var oldVideoQuality: VideoQuality? = null
            var newVideoQuality: VideoQuality? = null
            var seen = 0

            loop@ while (true) {
                when (val index = decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break@loop
                    0 -> {
                        oldVideoQuality = decodeNullableSerializableElement(descriptor, 0, ContextualSerializer(VideoQuality::class, null, emptyArray()), oldVideoQuality)
                        // The bit is set whether the decoded quality is null or not, so an
                        // explicit null satisfies the required-key check.
                        seen = seen or 0x1
                    }

                    1 -> {
                        newVideoQuality = decodeNullableSerializableElement(descriptor, 1, ContextualSerializer(VideoQuality::class, null, emptyArray()), newVideoQuality)
                        seen = seen or 0x2
                    }

                    else -> throw UnknownFieldException(index)
                }
            }

            endStructure(descriptor)

            // Example: only targetQuality present gives seen = 0b10; 0b10 and 0b11 = 0b10, which
            // differs from 0b11, so it throws.
            if (0b11 != seen and 0b11) throwMissingFieldException(seen, 0b11, descriptor)

            VideoPlaybackQualityChanged(
                oldVideoQuality = oldVideoQuality as VideoQuality?,
                newVideoQuality = newVideoQuality as VideoQuality?,
            )
        }
    }

    override fun serialize(encoder: Encoder, value: VideoPlaybackQualityChanged) {
        encoder.beginStructure(descriptor).apply {
            // Null qualities are still handed to the encoder rather than skipped.
            encodeNullableSerializableElement(descriptor, 0, ContextualSerializer(VideoQuality::class, null, emptyArray()), value.oldVideoQuality)
            encodeNullableSerializableElement(descriptor, 1, ContextualSerializer(VideoQuality::class, null, emptyArray()), value.newVideoQuality)
            endStructure(descriptor)
        }
    }
}
