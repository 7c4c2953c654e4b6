/*
 * Writes an ApicFrame by copying its fields into an ApicFrameSurrogate and encoding that with the
 * surrogate's serializer. The descriptor is taken from the same serializer, so the declared shape
 * matches the output.
 */
package player.serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import metadata.ApicFrame

internal object ApicFrameSerializer : KSerializer<ApicFrame> {
    override val descriptor: SerialDescriptor = ApicFrameSurrogate.serializer().descriptor

    override fun deserialize(decoder: Decoder): ApicFrame {
        throw NotImplementedError("Deserializing ApicFrame not implemented")
    }

    override fun serialize(encoder: Encoder, value: ApicFrame) {
        // Make a copy to a surrogate object instead of serializing the original.
        val surrogate = ApicFrameSurrogate(
            mimeType = value.mimeType,
            description = value.description,
            pictureType = value.pictureType,
            pictureData = value.pictureData,
            id = value.id
        )
        // Because of this delegation, any change to the surrogate's fields changes this output
        // without touching this serializer.
        encoder.encodeSerializableValue(ApicFrameSurrogate.serializer(), surrogate)
    }
}
