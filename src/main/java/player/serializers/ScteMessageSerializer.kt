/*
 * Writes a ScteMessage as a ScteMessageSurrogate built from its key and value. It borrows that
 * surrogate's descriptor so that the declared shape matches the output.
 */
package player.serializers

import app.scte.ScteMessage
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Serializes ScteMessage only. Does not support deserialization.
 */
object ScteMessageSerializer : KSerializer<ScteMessage> {
    override val descriptor: SerialDescriptor = ScteMessageSurrogate.serializer().descriptor

    override fun deserialize(decoder: Decoder): ScteMessage {
        // Any decode attempt fails at once with NotImplementedError.
        throw NotImplementedError("Deserializing ScteMessageSurrogate not implemented")
    }

    override fun serialize(encoder: Encoder, value: ScteMessage) {
        encoder.encodeSerializableValue(ScteMessageSurrogate.serializer(),
            ScteMessageSurrogate(value.key, value.value))
    }
}
