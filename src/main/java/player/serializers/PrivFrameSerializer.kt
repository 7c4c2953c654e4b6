/*
 * Serializes a PrivFrame one way: its id, owner and private data are copied into a
 * PrivFrameSurrogate, which is encoded; decoding throws NotImplementedError.
 */
package player.serializers

import id3.PrivFrame
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object PrivFrameSerializer : KSerializer<PrivFrame> {
    /**
     * Reusing the surrogate's descriptor keeps the declared shape identical to what serialize
     * writes.
     */
    override val descriptor: SerialDescriptor = PrivFrameSurrogate.serializer().descriptor

    override fun deserialize(decoder: Decoder): PrivFrame {
        throw NotImplementedError("Deserializing PrivFrame not implemented")
    }

    override fun serialize(encoder: Encoder, value: PrivFrame) {
        encoder.encodeSerializableValue(
            serializer = PrivFrameSurrogate.serializer(),
            PrivFrameSurrogate(
                id = value.id,
                owner = value.owner,
                privateData = value.privateData
            )
        )
    }
}
