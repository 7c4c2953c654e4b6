/*
 * Copies the five fields of an EventMessage into an EventMessageSurrogate and encodes that. It
 * reuses the surrogate's descriptor, so the output has the surrogate's shape. Decoding always
 * throws.
 */
package player.serializers

import app.emsg.EventMessage
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Serializer for [EventMessage] that encodes it through [EventMessageSurrogate].
 */
object EventMessageSerializer : KSerializer<EventMessage> {

    override val descriptor: SerialDescriptor = EventMessageSurrogate.serializer().descriptor

    override fun deserialize(decoder: Decoder): EventMessage {
        throw NotImplementedError("Deserializing EventMessage not implemented")
    }

    override fun serialize(encoder: Encoder, value: EventMessage) {
        // Named arguments bind each field by name, so reordering the surrogate's parameters cannot
        // mix up the values.
        val surrogate = EventMessageSurrogate(
            schemeIdUri = value.schemeIdUri,
            value = value.value,
            durationMs = value.durationMs,
            id = value.id,
            messageData = value.messageData
        )
        encoder.encodeSerializableValue(EventMessageSurrogate.serializer(), surrogate)
    }
}
