/*
 * Write-only: encodes DefaultAdConfig as a CaptureMode built from its disableAdCapturing flag and
 * reuses CaptureMode's descriptor, so the two types have the same shape. Decoding always throws
 * NotImplementedError.
 */
package player.serializers

import advertising.DefaultAdConfig
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object DefaultAdConfigSerializer : KSerializer<DefaultAdConfig> {
    override val descriptor: SerialDescriptor =
        CaptureMode
            .serializer()
            .descriptor

    override fun deserialize(decoder: Decoder): DefaultAdConfig = throw NotImplementedError("Deserializing DefaultAdConfig is not implemented")

    override fun serialize(
        encoder: Encoder,
        value: DefaultAdConfig,
    ) = encoder.encodeSerializableValue(CaptureMode.serializer(), CaptureMode(value.disableAdCapturing))
}
