/*
 * Writes ad data by copying its mime type and three bitrate values into its surrogate type and
 * delegating to that type's generated serializer. The descriptor is taken from the same
 * serializer, so the declared schema matches what is written. Decoding always throws.
 */
package player.serializers

import ads.playback.BitmovinAdData
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object DefaultBitmovinAdDataSerializer : KSerializer<BitmovinAdData> {

    override val descriptor: SerialDescriptor = BitmovinAdDataSurrogate.serializer().descriptor

    override fun deserialize(decoder: Decoder): BitmovinAdData {
        throw NotImplementedError("Deserializing DefaultBitmovinAdData not implemented")
    }

    // Encoded through its surrogate
    override fun serialize(encoder: Encoder, value: BitmovinAdData) {
        // The positional arguments must follow the surrogate constructor's order: mime type,
        // bitrate, minimum, maximum.
        val surrogate = BitmovinAdDataSurrogate(value.mimeType, value.bitrate, value.minBitrate, value.maxBitrate)
        encoder.encodeSerializableValue(BitmovinAdDataSurrogate.serializer(), surrogate)
    }

}
