/*
 * Converts VideoSizeChanged events to a structure of required width, height and aspectRatio.
 * Decoding reads the elements in any order, sets one bit per element and throws through
 * throwMissingFieldException unless all three arrived, so the zero start values never reach the
 * result. serialize writes all three in index order, so its output always passes that check.
 */
package player.serializers

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.throwMissingFieldException
import player.event.VideoSizeChanged

@OptIn(InternalSerializationApi::class)
internal object VideoSizeChangedEventSerializer : KSerializer<VideoSizeChanged> {

    override val descriptor = buildClassSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.VideoSizeChanged") {
        element("width", Int.serializer().descriptor)
        element("height", Int.serializer().descriptor)
        element("aspectRatio", Float.serializer().descriptor)
    }

    override fun deserialize(decoder: Decoder): VideoSizeChanged {
        var width: Int = 0
        var height: Int = 0
        var aspectRatio: Float = 0f
        var seen = 0

        decoder.decodeStructure(descriptor) {
            loop@ while (true) {
                when (val index = decodeElementIndex(descriptor)) {
                    0 -> {
                        // Bit 1 marks width, bit 2 height and bit 4 aspectRatio; a complete input
                        // ends with seen = 7.
                        width = decodeIntElement(descriptor, index)
                        seen = seen or 1
                    }
                    1 -> {
                        height = decodeIntElement(descriptor, index)
                        seen = seen or 2
                    }
                    2 -> {
                        aspectRatio = decodeFloatElement(descriptor, index)
                        seen = seen or 4
                    }
                    // Any index other than 0 to 2 or DECODE_DONE is rejected as an unknown field.
                    CompositeDecoder.DECODE_DONE -> break@loop
                    else -> throw UnknownFieldException(index)
                }
            }
        }

        // For example, width and height alone give seen = 3, and 3 and 7 = 3, so the missing
        // aspectRatio is reported.
        if (7 != (seen and 7)) {
            throwMissingFieldException(seen, 7, descriptor)
        }
        return VideoSizeChanged(width, height, aspectRatio)
    }

    override fun serialize(encoder: Encoder, value: VideoSizeChanged) {
        encoder.encodeStructure(descriptor) {
            // The write order follows descriptor indices 0, 1 and 2.
            encodeIntElement(descriptor, 0, value.width)
            encodeIntElement(descriptor, 1, value.height)
            encodeFloatElement(descriptor, 2, value.aspectRatio)
        }
    }
}
