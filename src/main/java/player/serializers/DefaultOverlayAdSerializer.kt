/*
 * Writes a DefaultOverlayAd by copying its fields into a DefaultOverlayAdSurrogate and passing
 * that to the surrogate's generated serializer.
 */
package player.serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import ad.model.DefaultOverlayAd

object DefaultOverlayAdSerializer : KSerializer<DefaultOverlayAd> {

    /**
     * The descriptor is taken from the surrogate, so the format sees the same shape that serialize
     * writes.
     */
    override val descriptor: SerialDescriptor = DefaultOverlayAdSurrogate.serializer().descriptor

    override fun deserialize(decoder: Decoder): DefaultOverlayAd {
        val message = "Deserializing DefaultOverlayAd not implemented"
        throw NotImplementedError(message)
    }

    override fun serialize(encoder: Encoder, value: DefaultOverlayAd) {
        // The surrogate's constructor takes these values by position, so their order must match
        // its parameters.
        val surrogate = DefaultOverlayAdSurrogate(
            value.width,
            value.height,
            value.isLinear,
            value.id,
            value.mediaFileUrl,
            value.clickThroughUrl,
            value.data
        )
        encoder.encodeSerializableValue(DefaultOverlayAdSurrogate.serializer(), surrogate)
    }
}
