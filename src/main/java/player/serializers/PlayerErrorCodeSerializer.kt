/*
 * Writes an ErrorCategory as its integer code under a primitive INT descriptor named
 * PlayerErrorCode, so the category appears in the output as a bare number rather than an object.
 */
package player.serializers

import app.functions.ErrorCategory
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object PlayerErrorCodeSerializer : KSerializer<ErrorCategory> {
    /**
     * The INT kind tells formats and schema tools that this value is a single integer.
     */
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("PlayerErrorCode", PrimitiveKind.INT)

    override fun serialize(encoder: Encoder, value: ErrorCategory) {
        encoder.encodeInt(value.code)
    }

    override fun deserialize(decoder: Decoder): ErrorCategory {
        throw NotImplementedError("Deserialization of PlayerErrorCode not implemented")
    }
}
