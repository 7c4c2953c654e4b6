/*
 * Converts DroppedVideoFrames to and from a structure of droppedFrames, an int, and elapsedTime, a
 * double. Decoding reads them in any order, records each with a bit in seen and throws a
 * missing-field error unless both appeared. Encoding always writes both, in index order.
 */
package player.serializers

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.throwMissingFieldException
import player.event.DroppedVideoFrames

@OptIn(InternalSerializationApi::class)
object DroppedVideoFramesSerializer : KSerializer<DroppedVideoFrames> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.DroppedVideoFrames", null, 2).apply {
            addElement("droppedFrames", false)
            addElement("elapsedTime", false)
        }

    override fun deserialize(decoder: Decoder): DroppedVideoFrames {
        // Zeros are placeholders; the mask check throws before a missing value could reach the
        // event.
        var droppedFrames = 0
        var elapsedTime = 0.0
        // bits of the elements read so far
        var seen = 0
        decoder.decodeStructure(descriptor) {
            while (true) {
                when (val index = decodeElementIndex(descriptor)) {
                    0 -> {
                        // Index equals 0 in this branch, so passing index reads the same element
                        // as the literal 0 used in serialize.
                        droppedFrames = decodeIntElement(descriptor, index)
                        seen = seen or 1
                    }
                    1 -> {
                        elapsedTime = decodeDoubleElement(descriptor, index)
                        seen = seen or 2
                    }
                    CompositeDecoder.DECODE_DONE -> break
                    else -> throw SerializationException("An unknown field for index $index")
                }
            }
        }
        // Bit 1 stands for droppedFrames and bit 2 for elapsedTime. Example: input with
        // droppedFrames only gives seen = 1, and 1 and 3 = 1, so decoding throws and names
        // elapsedTime as missing.
        if ((seen and 3) != 3) {
            throwMissingFieldException(seen, 3, descriptor)
        }
        return DroppedVideoFrames(
            droppedFrames = droppedFrames,
            elapsedTime = elapsedTime
        )
    }

    override fun serialize(encoder: Encoder, value: DroppedVideoFrames) {
        encoder.encodeStructure(descriptor) {
            encodeIntElement(descriptor, 0, value.droppedFrames)
            encodeDoubleElement(descriptor, 1, value.elapsedTime)
        }
    }
}
