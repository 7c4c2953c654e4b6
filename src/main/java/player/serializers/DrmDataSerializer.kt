/*
 * Converts DrmData to and from a structure with its byte data at index 0 and its type enum at
 * index 1. The type is handled by an EnumSerializer built from DrmData.Type.entries under the
 * type's serial name. deserialize reads both elements in any order, tracks them in a bitmask, and
 * throws a missing-field error unless both arrived before it builds the DrmData.
 */
@file:OptIn(InternalSerializationApi::class)

package player.serializers

import com.bitmovin.player.api.drm.DrmData
import app.functions.ValueHelpers
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ByteArraySerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.EnumSerializer
import kotlinx.serialization.internal.throwMissingFieldException

internal object DrmDataSerializer : KSerializer<DrmData> {
    override val descriptor: SerialDescriptor =
        ValueHelpers.createConfiguredRequest(
            "com.bitmovin.player.api.drm.DrmData",
            null,
            2,
            "data",
            false,
        ).apply {
            // The element added here comes after the one named in the helper call, which gives
            // type index 1.
            addElement("type", false)
        }

    override fun serialize(
        output: Encoder,
        obj: DrmData,
    ) {
        val serialDesc = descriptor
        val result = output.beginStructure(serialDesc)
        result.encodeSerializableElement(
            serialDesc,
            0,
            ByteArraySerializer(),
            obj.data,
        )
        // Both directions build the EnumSerializer from the same serial name and the same entries
        // array, so an encoded entry decodes back to the same entry.
        result.encodeSerializableElement(
            serialDesc,
            1,
            EnumSerializer(
                "com.bitmovin.player.api.drm.DrmData.Type",
                DrmData.Type.entries.toTypedArray(),
            ),
            obj.type,
        )
        result.endStructure(serialDesc)
    }

    override fun deserialize(input: Decoder): DrmData {
        // bin gets bit 1 for data and bit 2 for type. Only both together give 3.
        var bin = 0
        var loop = true
        var _data: ByteArray? = null
        var _type: DrmData.Type? = null
        val serialDesc = descriptor
        val result = input.beginStructure(serialDesc)
        while (loop) {
            val index = result.decodeElementIndex(serialDesc)
            when (index) {
                -1 -> loop = false

                0 -> {
                    // The previous value is passed so a repeated element can be merged by the
                    // format.
                    _data = result.decodeSerializableElement(serialDesc, 0, ByteArraySerializer(), _data)
                    bin = bin or 1
                }

                1 -> {
                    _type =
                        result.decodeSerializableElement(
                            serialDesc,
                            1,
                            EnumSerializer(
                                "com.bitmovin.player.api.drm.DrmData.Type",
                                DrmData.Type.entries.toTypedArray(),
                            ),
                            _type,
                        )
                    bin = bin or 2
                }

                else -> throw UnknownFieldException(index)
            }
        }
        result.endStructure(serialDesc)
        // For example, input that has data but no type leaves bin at 1 and fails here.
        if (3 != bin) throwMissingFieldException(bin, 3, serialDesc)
        // The null assertions rely on the check above, because both non-nullable decodes have run
        // once bin is 3.
        return DrmData(
            _data!!,
            _type!!,
        )
    }
}
