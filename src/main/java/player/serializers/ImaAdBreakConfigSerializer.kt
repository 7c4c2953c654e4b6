/*
 * Encodes an AdTagBase by copying six of its properties into a DefaultImaAdBreakConfigSurrogate
 * and handing that copy to the surrogate's own serializer.
 */
package player.serializers

import ima.ads.AdTagBase
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object ImaAdBreakConfigSerializer : KSerializer<AdTagBase> {
    /**
     * Using the surrogate's descriptor keeps the declared shape the same as what serialize writes.
     */
    override val descriptor: SerialDescriptor = DefaultImaAdBreakConfigSurrogate.serializer().descriptor

    override fun deserialize(decoder: Decoder) = throw NotImplementedError(
        "Deserializing DefaultImaAdBreakConfig is not implemented"
    )

    /**
     * The copy is encoded through encodeSerializableValue, so the output carries the surrogate's
     * element names.
     */
    override fun serialize(encoder: Encoder, value: AdTagBase) {
        encoder.encodeSerializableValue(
            DefaultImaAdBreakConfigSurrogate.serializer(),
            DefaultImaAdBreakConfigSurrogate(
                value.scheduleTime,
                value.replaceContentDuration,
                value.id,
                value.position,
                value.tag,
                value.fallbackTags
            )
        )
    }
}
