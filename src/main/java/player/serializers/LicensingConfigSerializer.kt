/*
 * Reads and writes a LicensingConfig as a structure with one optional integer element, delay,
 * whose default is 0.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package player.serializers

import com.bitmovin.player.api.LicensingConfig
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object LicensingConfigSerializer : KSerializer<LicensingConfig> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.bitmovin.player.api.LicensingConfig",
        null,
        1
    ).apply { addElement("delay", true) }

    override fun deserialize(decoder: Decoder): LicensingConfig {
        var structureDecoder = decoder.beginStructure(descriptor)
        var success = true
        var mask = 0
        var decodedField = 0
        while (success) {
            // Loops until decodeElementIndex returns -1. A repeated delay overwrites the earlier
            // one, and any other index throws UnknownFieldException.
            when (val elementIndex = structureDecoder.decodeElementIndex(descriptor)) {
                -1 -> success = false
                0 -> {
                    decodedField = structureDecoder.decodeIntElement(descriptor, 0)
                    mask = mask or 0b1
                }
                else -> throw UnknownFieldException(elementIndex)
            }
        }
        structureDecoder.endStructure(descriptor)
        // A missing "delay" falls back to 0.
        return LicensingConfig(if (mask and 0b1 != 0) decodedField else 0)
    }

    override fun serialize(encoder: Encoder, value: LicensingConfig) {
        var structureEncoder = encoder.beginStructure(descriptor)
        // The default is skipped: delay is written only when it is non-zero or when the format
        // asks for defaults. For example, a delay of 0 under a format that omits defaults gives an
        // empty structure, which decodes back to 0. A delay of 5 is always written.
        if (structureEncoder.shouldEncodeElementDefault(descriptor, 0) || value.delay != 0) {
            structureEncoder.encodeIntElement(descriptor, 0, value.delay)
        }
        structureEncoder.endStructure(descriptor)
    }
}
