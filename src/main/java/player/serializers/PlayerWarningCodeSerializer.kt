/*
 * Writes a WarningCode as a single string, its value property, under a primitive string
 * descriptor.
 */
package player.serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import warning.WarningCode

object PlayerWarningCodeSerializer : KSerializer<WarningCode> {

    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("PlayerWarningCode", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): WarningCode {
        throw NotImplementedError("Deserialization of PlayerWarningCode not implemented")
    }

    override fun serialize(encoder: Encoder, value: WarningCode) {
        // Only this string is written, so the output is a plain string rather than an object, and
        // no other WarningCode state reaches it.
        encoder.encodeString(value.value)
    }
}
