/*
 * Writes the value by copying its fields into CommentFrameSurrogate and handing that to the
 * surrogate's serializer; reading is not supported and always throws NotImplementedError.
 */
package player.serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object CommentFrameSerializer2 : KSerializer<I7.e_2> {
    override val descriptor: SerialDescriptor = CommentFrameSurrogate.serializer().descriptor

    override fun deserialize(decoder: Decoder): I7.e_2 {
        throw NotImplementedError("Deserializing CommentFrame not implemented")
    }

    override fun serialize(encoder: Encoder, value: I7.e_2) {
        // The surrogate's constructor receives b, c, d and then a, so the argument order here
        // decides which field lands in which slot.
        val serializable = CommentFrameSurrogate(value.b, value.c, value.d, value.a)
        encoder.encodeSerializableValue(CommentFrameSurrogate.serializer(), serializable)
    }
}
