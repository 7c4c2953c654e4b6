/*
 * Converts a VideoQualityRemoved event to and from a structure with one required videoQuality
 * element. The VideoQuality value goes through a contextual serializer with no fallback. The
 * serializers module in use must therefore register one for VideoQuality, or encoding and decoding
 * both fail. Decoding reads element indexes until the end marker and records in a mask whether
 * index 0 appeared. It builds the event only when it did.
 */
@file:OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package player.serializers

import player.event.VideoQualityRemoved
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.throwMissingFieldException
import com.bitmovin.player.api.media.video.quality.VideoQuality

object VideoQualityRemovedSerializer : KSerializer<VideoQualityRemoved> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.bitmovin.player.api.event.SourceEvent.VideoQualityRemoved",
        null,
        1
    ).apply {
        addElement("videoQuality", false)
    }

    override fun deserialize(decoder: Decoder): VideoQualityRemoved {
        val compositeDecoder: CompositeDecoder = decoder.beginStructure(descriptor)
        var videoQuality: VideoQuality? = null
        var mask = 0

        while (true) {
            when (val index = compositeDecoder.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> {
                    compositeDecoder.endStructure(descriptor)
                    // With one element the mask is 0 or 1; an empty structure stays at 0 and
                    // throws here, before videoQuality!! is reached.
                    if (1 != mask) {
                        throwMissingFieldException(mask, 1, descriptor)
                    }
                    return VideoQualityRemoved(videoQuality!!)
                }

                0 -> {
                    videoQuality = compositeDecoder.decodeSerializableElement<VideoQuality>(
                        descriptor,
                        0,
                        ContextualSerializer(VideoQuality::class, null, emptyArray()),
                        videoQuality
                    )
                    // A repeated videoQuality key decodes again and replaces the earlier value;
                    // the bit is simply set to 1 again.
                    mask = 1
                }

                else -> throw UnknownFieldException(index)
            }
        }
    }

    override fun serialize(encoder: Encoder, value: VideoQualityRemoved) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        // Each call builds a fresh contextual serializer, which resolves to the same registration
        // the decoder looks up.
        compositeEncoder.encodeSerializableElement(
            descriptor,
            0,
            ContextualSerializer(
                VideoQuality::class,
                null,
                emptyArray()
            ),
            value.videoQuality
        )
        compositeEncoder.endStructure(descriptor)
    }
}
