/*
 * Writes a GeobFrame by copying its five properties into its surrogate type and encoding that with
 * the surrogate's generated serializer. The descriptor comes from the same serializer, and
 * deserialize always throws, so this serializer only writes.
 */
package player.serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import player.metadata.GeobFrame

object GeobFrameSerializer : KSerializer<GeobFrame> {

    override val descriptor: SerialDescriptor = GeobFrameSurrogate.serializer().descriptor

    override fun deserialize(decoder: Decoder): GeobFrame {
        throw NotImplementedError("Deserializing GeobFrame not implemented")
    }

    // Encoded through its surrogate
    override fun serialize(encoder: Encoder, value: GeobFrame) {
        // Named arguments bind each frame property to the surrogate parameter of the same name, so
        // reordering the surrogate's constructor cannot swap values.
        val surrogate = GeobFrameSurrogate(
            mimeType = value.mimeType,
            filename = value.filename,
            description = value.description,
            data = value.data,
            id = value.id
        )

        encoder.encodeSerializableValue(GeobFrameSurrogate.serializer(), surrogate)
    }

}
