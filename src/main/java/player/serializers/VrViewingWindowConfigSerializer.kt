/*
 * Serializes VrViewingWindowConfig as four optional doubles. Each value that equals its default
 * (maxPitch 90, maxYaw 360, minPitch -90, minYaw 0) is omitted unless the format asks for
 * defaults. Decoding records which elements appeared in a bit mask and replaces each missing one
 * with the same default. An omitted value therefore comes back as the value it had.
 */
package player.serializers

import com.bitmovin.player.api.vr.VrViewingWindowConfig
import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object VrViewingWindowConfigSerializer : KSerializer<VrViewingWindowConfig> {
    /**
     * Every element is optional, which is what lets encoding skip values at their defaults.
     */
    override val descriptor = PluginGeneratedSerialDescriptor("com.bitmovin.player.api.vr.VrViewingWindowConfig", null, 4).also {
        it.addElement("maxPitch", true)
        it.addElement("maxYaw", true)
        it.addElement("minPitch", true)
        it.addElement("minYaw", true)
    }

    override fun serialize(encoder: Encoder, value: VrViewingWindowConfig) {
        val compositeOutput = encoder.beginStructure(descriptor)
        val maxPitch = value.maxPitch
        // Double.compareTo is used, so -0.0 differs from 0.0 and NaN equals NaN. For example,
        // maxPitch 90.0 with defaults off writes nothing for element 0.
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 0) || maxPitch.compareTo(90.0) != 0) {
            compositeOutput.encodeDoubleElement(descriptor, 0, maxPitch)
        }
        val maxYaw = value.maxYaw
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 1) || maxYaw.compareTo(360.0) != 0) {
            compositeOutput.encodeDoubleElement(descriptor, 1, maxYaw)
        }
        val minPitch = value.minPitch
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 2) || minPitch.compareTo(-90.0) != 0) {
            compositeOutput.encodeDoubleElement(descriptor, 2, minPitch)
        }
        val minYaw = value.minYaw
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 3) || minYaw.compareTo(0.0) != 0) {
            compositeOutput.encodeDoubleElement(descriptor, 3, minYaw)
        }
        compositeOutput.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): VrViewingWindowConfig {
        val compositeInput = decoder.beginStructure(descriptor)
        // These zero placeholders are never returned as such; an unset bit below picks the default
        // instead.
        var decodedMaxPitch = 0.0
        var decodedMaxYaw = 0.0
        var decodedMinPitch = 0.0
        var decodedMinYaw = 0.0
        var bitMask = 0
        var deserializationStatus = true
        while (deserializationStatus) {
            // An index of -1 is CompositeDecoder.DECODE_DONE and ends the loop.
            val index = compositeInput.decodeElementIndex(descriptor)
            when (index) {
                -1 -> deserializationStatus = false
                0 -> {
                    decodedMaxPitch = compositeInput.decodeDoubleElement(descriptor, 0)
                    bitMask = bitMask or 0x1
                }
                1 -> {
                    decodedMaxYaw = compositeInput.decodeDoubleElement(descriptor, 1)
                    bitMask = bitMask or 0x2
                }
                2 -> {
                    decodedMinPitch = compositeInput.decodeDoubleElement(descriptor, 2)
                    bitMask = bitMask or 0x4
                }
                3 -> {
                    decodedMinYaw = compositeInput.decodeDoubleElement(descriptor, 3)
                    bitMask = bitMask or 0x8
                }
                else -> throw UnknownFieldException(index)
            }
        }
        compositeInput.endStructure(descriptor)
        // For example, input with only maxYaw 180 gives mask 0x2, so the result is 90, 180, -90
        // and 0.
        val maxPitch = if ((bitMask and 0x1) == 0) 90.0 else decodedMaxPitch
        val maxYaw = if ((bitMask and 0x2) == 0) 360.0 else decodedMaxYaw
        val minPitch = if ((bitMask and 0x4) == 0) -90.0 else decodedMinPitch
        val minYaw = if ((bitMask and 0x8) == 0) 0.0 else decodedMinYaw
        // All four values are doubles, so the parameter names are what keep each one in its place.
        return VrViewingWindowConfig(
            maxPitch = maxPitch,
            maxYaw = maxYaw,
            minPitch = minPitch,
            minYaw = minYaw,
        )
    }
}
