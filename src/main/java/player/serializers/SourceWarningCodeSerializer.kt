/*
 * Writes a SourceWarningCode as a bare string taken from its data property; decoding throws
 * NotImplementedError.
 */
package player.serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import player.error.SourceWarningCode

internal object SourceWarningCodeSerializer : KSerializer<SourceWarningCode> {
    /**
     * STRING kind tells formats to expect a primitive string rather than an object, matching the
     * encodeString call in serialize.
     */
    override val descriptor = PrimitiveSerialDescriptor("SourceWarningCode", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): SourceWarningCode {
        throw NotImplementedError("Deserialization of SourceWarningCode not implemented")
    }

    override fun serialize(encoder: Encoder, value: SourceWarningCode) {
        encoder.encodeString(value.data)
    }
}
