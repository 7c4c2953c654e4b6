/*
 * Converts CastPayload to and from a structure of currentTime, a double, and deviceName, a
 * nullable string. Decoding takes the elements in any order, marks each with a bit in seen and
 * throws a missing-field error unless both appeared. Encoding always writes both.
 */
package player.serializers

import com.bitmovin.player.api.event.data.CastPayload
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
object CastPayloadSerializer : KSerializer<CastPayload> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.bitmovin.player.api.event.data.CastPayload", null, 2).apply {
            addElement("currentTime", false)
            addElement("deviceName", false)
        }

    override fun deserialize(decoder: Decoder): CastPayload {
        // Zero is only a placeholder; if currentTime is absent, the mask check throws before it is
        // used.
        var currentTime = 0.0
        var deviceName: String? = null
        // bits of the elements read so far
        var seen = 0

        decoder.decodeStructure(descriptor) {
            while (true) {
                when (val index = decodeElementIndex(descriptor)) {
                    0 -> {
                        currentTime = decodeDoubleElement(descriptor, 0)
                        seen = seen or 1
                    }
                    1 -> {
                        // A deviceName key that is present with a null value still counts as seen.
                        deviceName = decodeNullableSerializableElement(descriptor, 1, String.serializer(), deviceName)
                        seen = seen or 2
                    }
                    CompositeDecoder.DECODE_DONE -> break
                    else -> throw SerializationException("An unknown field for index $index")
                }
            }
        }

        // Bits are 1 for currentTime and 2 for deviceName. Example: reading only deviceName gives
        // seen = 2, and 2 and 3 = 2, not 3, so decoding fails naming currentTime.
        if ((seen and 3) != 3) {
            throwMissingFieldException(seen, 3, descriptor)
        }
        return CastPayload(currentTime = currentTime, deviceName = deviceName)
    }

    override fun serialize(encoder: Encoder, value: CastPayload) {
        encoder.encodeStructure(descriptor) {
            // Both elements are written on every call with no default-value check, so a null
            // deviceName is passed to the encoder as null.
            encodeDoubleElement(descriptor, 0, value.currentTime)
            encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.deviceName)
        }
    }
}
