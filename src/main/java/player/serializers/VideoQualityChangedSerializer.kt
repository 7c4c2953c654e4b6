/*
 * Converts VideoQualityChangedEvent to and from a structure with required "sourceQuality" at index
 * 0 and "targetQuality" at index 1. Each is a VideoQuality resolved through a contextual
 * serializer with no fallback, so the serializers module must register one. On output, the event's
 * oldVideoQuality fills sourceQuality and newVideoQuality fills targetQuality, so the serialized
 * names differ from the property names. Decoding hands the two values back to the constructor in
 * that order.
 */
package player.serializers

import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.throwMissingFieldException
import player.event.VideoQualityChangedEvent
import com.bitmovin.player.api.media.video.quality.VideoQuality

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
object VideoQualityChangedSerializer : KSerializer<VideoQualityChangedEvent> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            "com.bitmovin.player.api.event.SourceEvent.VideoQualityChanged",
            null,
            2
        ).apply {
            addElement("sourceQuality", isOptional = false)
            addElement("targetQuality", isOptional = false)
        }

    override fun deserialize(decoder: Decoder): VideoQualityChangedEvent {
        var sourceQuality: VideoQuality? = null
        var targetQuality: VideoQuality? = null
        // Bit value 1 marks sourceQuality and bit value 2 marks targetQuality; 3 means both
        // arrived.
        var mask = 0
        with(decoder.beginStructure(descriptor)) {
            with(this) {
                while (true) {
                    val i = decodeElementIndex(descriptor)
                    if (i == -1) {
                        break
                    }
                    when (i) {
                        0 -> {
                            // The current value is passed as the previous value for the decoder to
                            // use if the key repeats; any index other than 0 or 1 throws
                            // UnknownFieldException.
                            sourceQuality = decodeSerializableElement(
                                descriptor,
                                0,
                                ContextualSerializer(VideoQuality::class, null, emptyArray()),
                                sourceQuality
                            )
                            mask = mask or 1
                        }

                        1 -> {
                            targetQuality = decodeSerializableElement(
                                descriptor,
                                1,
                                ContextualSerializer(VideoQuality::class, null, emptyArray()),
                                targetQuality
                            )
                            mask = mask or 2
                        }

                        else -> throw UnknownFieldException(i)
                    }
                }
            }

            endStructure(descriptor)
        }
        // Example: input with only targetQuality leaves mask at 2, so the exception reports
        // sourceQuality as missing. Because of this check, the !! calls below only run once both
        // values are set.
        if (mask != 3) {
            throwMissingFieldException(mask, 3, descriptor)
        }
        // Arguments are positional: the value decoded as sourceQuality comes first and
        // targetQuality second.
        return VideoQualityChangedEvent(sourceQuality!!, targetQuality!!)
    }

    override fun serialize(encoder: Encoder, value: VideoQualityChangedEvent) {
        with(encoder.beginStructure(descriptor)) {
            // oldVideoQuality is written under the name "sourceQuality"; renaming either side
            // breaks the pairing with decoding.
            encodeSerializableElement(
                descriptor,
                0,
                ContextualSerializer(VideoQuality::class, null, emptyArray()),
                value.oldVideoQuality
            )
            // newVideoQuality is written under the name "targetQuality", index 1.
            encodeSerializableElement(
                descriptor,
                1,
                ContextualSerializer(VideoQuality::class, null, emptyArray()),
                value.newVideoQuality
            )
            endStructure(descriptor)
        }
    }
}
