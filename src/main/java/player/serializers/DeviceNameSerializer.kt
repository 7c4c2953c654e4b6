/*
 * Encodes a DeviceName as a structure with one required string element, name, and decodes it back.
 * Decoding fails with the missing-field error when name is absent.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class)

package player.serializers

import com.bitmovin.player.api.DeviceDescription.DeviceName
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.throwMissingFieldException

internal object DeviceNameSerializer : KSerializer<DeviceName> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.bitmovin.player.api.DeviceDescription.DeviceName",
        null,
        1
    ).apply { addElement("name", false) }

    override fun deserialize(decoder: Decoder): DeviceName {
        var structureDecoder = decoder.beginStructure(descriptor)
        var success = true
        var mask = 0
        var decodedField: String? = null
        // Loops until decodeElementIndex returns -1. A repeated name overwrites the earlier one,
        // and any other index throws UnknownFieldException.
        while (success) {
            when (val elementIndex = structureDecoder.decodeElementIndex(descriptor)) {
                -1 -> success = false
                0 -> {
                    decodedField = structureDecoder.decodeStringElement(descriptor, 0)
                    // With a single element, plain assignment is enough, because the mask can only
                    // be 0 or 0b1.
                    mask = 0b1
                }
                else -> throw UnknownFieldException(elementIndex)
            }
        }
        structureDecoder.endStructure(descriptor)
        // A mask of 0 means no name arrived, so the missing-field error is thrown before the cast
        // below can meet a null.
        if (mask != 0b1) {
            throwMissingFieldException(mask, 0b1, descriptor)
        }
        return DeviceName(decodedField as String)
    }

    override fun serialize(encoder: Encoder, value: DeviceName) {
        var structureEncoder = encoder.beginStructure(descriptor)
        structureEncoder.encodeStringElement(descriptor, 0, value.name)
        structureEncoder.endStructure(descriptor)
    }
}
