/*
 * Converts CastStarted events to and from a structure with one element, deviceName, by hand.
 * Decoding reads elements until the decoder reports DECODE_DONE and records whether deviceName
 * appeared. It closes the structure, and only then checks that the element was present. Encoding
 * always writes the element, including when it is null.
 */
package player.serializers

import com.bitmovin.player.api.event.PlayerEvent.CastStarted
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException

internal object CastStartedSerializer : KSerializer<CastStarted> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.bitmovin.player.api.event.PlayerEvent.CastStarted", null, 1,
    ).apply {
        // deviceName is declared non-optional, so formats treat it as required.
        addElement("deviceName", false)
    }

    override fun deserialize(decoder: Decoder): CastStarted {
        val compositeInput = decoder.beginStructure(descriptor)
        var bitMask = 0
        var deviceName: String? = null
        var deserializationStatus = true

        while (deserializationStatus) {
            when (val it = compositeInput.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> deserializationStatus = false
                0 -> {
                    // Decoded as a nullable string, so an explicit null is accepted and still
                    // counts as present.
                    deviceName = compositeInput.decodeNullableSerializableElement(
                        descriptor, 0, StringSerializer, deviceName,
                    )
                    // Only one element exists, so the mask is simply set to its single bit.
                    bitMask = 1
                }

                else -> throw UnknownFieldException(it)
            }
        }
        compositeInput.endStructure(descriptor)

        // deviceName must be present, even when its value is null
        if (bitMask != 1) {
            throwMissingFieldException(bitMask, 1, descriptor)
        }
        return CastStarted(deviceName)
    }

    override fun serialize(encoder: Encoder, value: CastStarted) {
        val compositeOutput = encoder.beginStructure(descriptor)
        // Written even when null, so decoding this output always passes the presence check.
        compositeOutput.encodeNullableSerializableElement(descriptor, 0, StringSerializer, value.deviceName)
        compositeOutput.endStructure(descriptor)
    }
}
