/*
 * Converts an ApiWarning to and from a structure with two required elements: code, handled by
 * PlayerWarningCodeSerializer, and message, a plain string. Decoding records each element in a
 * two-bit mask and throws if either bit is missing before building the warning. Encoding writes
 * code, then message.
 */
package player.serializers

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.throwMissingFieldException
import player.error.PlayerWarningCode
import player.event.ApiWarning

@OptIn(InternalSerializationApi::class)
internal object PlayerWarningEventSerializer : KSerializer<ApiWarning> {
    override val descriptor = PluginGeneratedSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.Warning", null, 2).apply {
        addElement("code", false)
        addElement("message", false)
    }

    override fun deserialize(decoder: Decoder): ApiWarning {
        return decoder.beginStructure(descriptor).run {
            var code: PlayerWarningCode? = null
            var message: String? = null
            var seen = 0

            loop@ while (true) {
                when (val index = decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break@loop
                    0 -> {
                        // Code passes through PlayerWarningCodeSerializer in both directions, so
                        // its representation is defined there, not here.
                        code = decodeSerializableElement(descriptor, 0, PlayerWarningCodeSerializer, code)
                        seen = seen or 0x1
                    }

                    1 -> {
                        message = decodeStringElement(descriptor, 1)
                        seen = seen or 0x2
                    }

                    else -> throw UnknownFieldException(index)
                }
            }

            endStructure(descriptor)

            // Example: only message present gives seen = 0b10; 0b10 and 0b11 = 0b10, which differs
            // from 0b11, so it throws. Passing this check means both locals hold non-null decoded
            // values, which the casts below rely on.
            if (0b11 != seen and 0b11) throwMissingFieldException(seen, 0b11, descriptor)

            ApiWarning(
                code = code as PlayerWarningCode,
                message = message as String,
            )
        }
    }

    override fun serialize(encoder: Encoder, value: ApiWarning) {
        encoder.beginStructure(descriptor).apply {
            encodeSerializableElement(descriptor, 0, PlayerWarningCodeSerializer, value.code)
            encodeStringElement(descriptor, 1, value.message)
            endStructure(descriptor)
        }
    }
}
