/*
 * Encodes a source error event as two elements: a code delegated to ErrorCodeSerializer and a
 * message string. Decoding collects them in any order, marks each in a bitmask, and requires both
 * before building an ErrorEvent2. The event's third constructor argument is not written, and after
 * decoding it is always null.
 */
package player.serializers

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.throwMissingFieldException
import player.error.ErrorCode2
import player.event.ErrorEvent2

@OptIn(InternalSerializationApi::class)
object SourceErrorEventSerializer : KSerializer<ErrorEvent2> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        serialName = "com.bitmovin.player.api.event.SourceEvent.Error",
        elementsCount = 2,
    ).apply {
        addElement("code")
        addElement("message")
    }

    override fun deserialize(decoder: Decoder): ErrorEvent2 {
        var code: ErrorCode2? = null
        var message: String? = null
        // Bit 1 marks code and bit 2 marks message; the check below requires the mask 3.
        var seen = 0

        decoder.decodeStructure(descriptor) {
            var decoding = true
            while (decoding) {
                when (val index = decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> decoding = false
                    0 -> {
                        // The current code is passed as the previous value, so a repeated code
                        // element is handed what was decoded before.
                        code = decodeSerializableElement(descriptor, 0, ErrorCodeSerializer, code)
                        seen = seen or 1
                    }
                    1 -> {
                        message = decodeStringElement(descriptor, 1)
                        // OR keeps the code bit. Example: message first gives seen 2, then code
                        // gives 3, which passes the check.
                        seen = seen or 2
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }

        // Both "code" and "message" are required
        if ((seen and 3) != 3) throwMissingFieldException(seen, 3, descriptor)

        // The third argument is fixed to null because serialize writes only code and message, so
        // that value cannot be restored.
        return ErrorEvent2(code!!, message!!, null)
    }

    override fun serialize(encoder: Encoder, value: ErrorEvent2) {
        encoder.encodeStructure(descriptor) {
            // Index 0 uses the same ErrorCodeSerializer as decoding, so codes round-trip through
            // one representation.
            encodeSerializableElement(descriptor, 0, ErrorCodeSerializer, value.code)
            encodeStringElement(descriptor, 1, value.message)
        }
    }

}
