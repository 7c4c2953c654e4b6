/*
 * Serializes VideoQuality as a nine-element structure: id, label, bitrate, averageBitrate,
 * peakBitrate, codec, frameRate, width and height, at indices 0 to 8. deserialize accepts the
 * elements in any order the decoder reports, keeps each in a local and sets bit n of a mask for
 * index n. When the decoder signals the end, it requires all nine bits before calling the
 * constructor. serialize writes the values back in index order, taking them from properties a to
 * i.
 */
package player.serializers

import app.functions.ValueHelpers
import com.bitmovin.player.api.media.video.quality.VideoQuality
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.throwMissingFieldException

object VideoQualitySerializer : KSerializer<VideoQuality> {

    /**
     * The order of these names fixes the indices used in both directions. Inserting or moving an
     * element shifts every later index and its mask bit.
     */
    override val descriptor: PluginGeneratedSerialDescriptor = ValueHelpers.createConfiguredRequest("com.bitmovin.player.api.media.video.quality.VideoQuality", null, 9, "id", false).apply {
        addElement("label", false)
        addElement("bitrate", false)
        addElement("averageBitrate", false)
        addElement("peakBitrate", false)
        addElement("codec", false)
        addElement("frameRate", false)
        addElement("width", false)
        addElement("height", false)
    }

    override fun deserialize(decoder: Decoder): VideoQuality {
        val descriptor = this.descriptor
        val composite = decoder.beginStructure(descriptor)
        // These starting values never reach the constructor, because every element is required and
        // a missing one ends in an exception.
        var frameRate = 0.0f
        var seen = 0
        var id: String? = null
        var label: String? = null
        var bitrate = 0
        var averageBitrate = 0
        var peakBitrate = 0
        var codec: String? = null
        var width = 0
        var height = 0

        while (true) {
            val index = composite.decodeElementIndex(descriptor)
            when (index) {
                -1 -> {
                    composite.endStructure(descriptor)
                    // 511 is binary 111111111, one bit per element. Input lacking height leaves
                    // seen at 255, and 255 and 511 is 255, so throwMissingFieldException runs.
                    // label and codec must appear too, even if only as null.
                    if (511 != (seen and 511)) {
                        throwMissingFieldException(seen, 511, descriptor)
                        throw NullPointerException()
                    }

                    // This cast is reached only after the mask check has shown that id was read.
                    return VideoQuality(id as String, label, bitrate, averageBitrate, peakBitrate, codec, frameRate, width, height)
                }

                0 -> {
                    id = composite.decodeStringElement(descriptor, 0)
                    seen = seen or 1
                }

                1 -> {
                    // Only label and codec accept null. The other elements are read as non-null
                    // primitives.
                    label = composite.decodeNullableSerializableElement(descriptor, 1, String.serializer(), label)
                    seen = seen or 2
                }

                2 -> {
                    bitrate = composite.decodeIntElement(descriptor, 2)
                    seen = seen or 4
                }

                3 -> {
                    averageBitrate = composite.decodeIntElement(descriptor, 3)
                    seen = seen or 8
                }

                4 -> {
                    peakBitrate = composite.decodeIntElement(descriptor, 4)
                    seen = seen or 16
                }

                5 -> {
                    codec = composite.decodeNullableSerializableElement(descriptor, 5, String.serializer(), codec)
                    seen = seen or 32
                }

                6 -> {
                    frameRate = composite.decodeFloatElement(descriptor, 6)
                    seen = seen or 64
                }

                7 -> {
                    width = composite.decodeIntElement(descriptor, 7)
                    seen = seen or 128
                }

                8 -> {
                    height = composite.decodeIntElement(descriptor, 8)
                    seen = seen or 256
                }

                else -> throw UnknownFieldException(index)
            }
        }
    }

    /**
     * Passes every element to the encoder in index order, with a null label or codec included.
     */
    override fun serialize(encoder: Encoder, value: VideoQuality) {
        val descriptor = this.descriptor
        val composite = encoder.beginStructure(descriptor)
        composite.encodeStringElement(
            descriptor,
            0,
            value.a
        )
        composite.encodeNullableSerializableElement(
            descriptor,
            1,
            String.serializer(),
            value.b
        )
        composite.encodeIntElement(
            descriptor,
            2,
            value.c
        )
        composite.encodeIntElement(
            descriptor,
            3,
            value.d
        )
        composite.encodeIntElement(
            descriptor,
            4,
            value.e
        )
        composite.encodeNullableSerializableElement(
            descriptor,
            5,
            String.serializer(),
            value.f
        )
        composite.encodeFloatElement(
            descriptor,
            6,
            value.g
        )
        composite.encodeIntElement(
            descriptor,
            7,
            value.h
        )
        composite.encodeIntElement(
            descriptor,
            8,
            value.i
        )
        composite.endStructure(descriptor)
    }
}
