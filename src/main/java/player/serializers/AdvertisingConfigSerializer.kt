/*
 * Serializes AdvertisingConfig by copying its schedule into an AdvertisingConfigSurrogate and
 * encoding that surrogate, whose descriptor it also reuses; decoding is not supported.
 */
package player.serializers

import com.bitmovin.player.api.advertising.AdvertisingConfig
import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object AdvertisingConfigSerializer : KSerializer<AdvertisingConfig> {
    override val descriptor = AdvertisingConfigSurrogate.serializer().descriptor

    override fun serialize(encoder: Encoder, config: AdvertisingConfig) {
        // The surrogate's imaUiElements is always null here, so only the schedule carries data in
        // the encoded output.
        val surrogate = AdvertisingConfigSurrogate(
            schedule = ScheduleSurrogate(config.schedule),
            imaUiElements = null,
        )
        encoder.encodeSerializableValue(AdvertisingConfigSurrogate.serializer(), surrogate)
    }

    override fun deserialize(decoder: Decoder): AdvertisingConfig {
        throw NotImplementedError("Deserializing AdvertisingConfig not implemented")
    }
}
