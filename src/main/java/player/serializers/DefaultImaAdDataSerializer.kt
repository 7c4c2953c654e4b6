/*
 * Encode-only serializer for DefaultImaAdData. serialize copies the value's properties into an
 * AdDataSurrogate and hands it to that surrogate's serializer, whose descriptor is exposed here so
 * both sides describe the same shape. deserialize always throws NotImplementedError.
 */
package player.serializers

import ima.ads.DefaultImaAdData
import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object DefaultImaAdDataSerializer : KSerializer<DefaultImaAdData> {

    override val descriptor = AdDataSurrogate.serializer().descriptor

    override fun deserialize(decoder: Decoder): DefaultImaAdData {
        throw NotImplementedError("Deserializing DefaultImaAdData not implemented")
    }

    override fun serialize(encoder: Encoder, value: DefaultImaAdData) {
        // The arguments are positional, so their order must match the parameter order of
        // AdDataSurrogate's constructor.
        val surrogate = AdDataSurrogate(
            value.mimeType,
            value.bitrate,
            value.minBitrate,
            value.maxBitrate,
            value.traffickingParameters,
            value.adDescription,
            value.dealId,
            value.adSystem,
            value.wrapperAdIds,
            value.universalAdIds,
            value.wrapperCreativeIds,
            value.adTitle,
            value.advertiser,
            value.apiFramework,
            value.creative,
            value.mediaFileId,
            value.pricing,
            value.survey,
            value.minSuggestedDuration,
            value.podInfo,
        )
        encoder.encodeSerializableValue(AdDataSurrogate.serializer(), surrogate)
    }
}
