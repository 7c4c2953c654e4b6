/*
 * Converts CafMediaInfoCustomData to and from kotlinx formats, with drm, metadata and options all
 * optional and nullable. Decoding records a presence bit per field and passes it to the seen-mask
 * constructor, which leaves absent fields null. Encoding drops null fields unless the encoder asks
 * for defaults, so the JSON from buildCustomData holds only the metadata object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.cast4

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object CafMediaInfoCustomDataSerializer : GeneratedSerializer<CafMediaInfoCustomData> {
    /**
     * Indices 0 to 2 follow this order in childSerializers, deserialize and serialize. Every
     * element is flagged optional.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("mobile.ui.cast.model.CAFMediaInfoCustomData", this, 3).apply {
        addElement("drm", true)
        addElement("metadata", true)
        addElement("options", true)
    }

    /**
     * drm and options use their own serializers directly. Only the metadata map comes from
     * CHILD_SERIALIZERS, at index 1.
     */
    override fun childSerializers(): Array<KSerializer<*>> = CafMediaInfoCustomData.CHILD_SERIALIZERS.let { arrayOf<KSerializer<*>>(
        CafDrmConfigSerializer.nullable,
        (it[1] as KSerializer<Map<String, String>>).nullable,
        CafMediaOptionsSerializer.nullable)
    }

    /**
     * The bits are 1 for drm, 2 for metadata and 4 for options. Input with only metadata yields i
     * = 2, and drm and options stay null.
     */
    override fun deserialize(decoder: Decoder): CafMediaInfoCustomData {
        val composite = decoder.beginStructure(descriptor)
        val serializerArray = CafMediaInfoCustomData.CHILD_SERIALIZERS
        var drm = null as CafDrmConfig?
        var metadata = null as Map<String, String>?
        var options = null as CafMediaOptions?
        var i = 0
        var decoding = true
        while (decoding) {
            // -1 ends the loop, and any index beyond 2 throws UnknownFieldException.
            when (val elementIndex = composite.decodeElementIndex(descriptor)) {
                -1 -> decoding = false
                0 -> {
                    // A null value in the input decodes to null and still sets the bit, giving the
                    // same result as an absent field.
                    drm = composite.decodeNullableSerializableElement(descriptor, 0, CafDrmConfigSerializer, drm)
                    i = i or 1
                }
                1 -> {
                    metadata = composite.decodeNullableSerializableElement(descriptor, 1, serializerArray[1] as KSerializer<Map<String, String>>, metadata)
                    i = i or 2
                }
                2 -> {
                    options = composite.decodeNullableSerializableElement(descriptor, 2, CafMediaOptionsSerializer, options)
                    i = i or 4
                }
                else -> throw UnknownFieldException(elementIndex)
            }
        }
        composite.endStructure(descriptor)
        return CafMediaInfoCustomData(i, drm, metadata, options)
    }

    override fun serialize(encoder: Encoder, value: CafMediaInfoCustomData) {
        val descriptor = descriptor
        val beginStructure = encoder.beginStructure(descriptor)
        // shouldEncodeElementDefault lets formats that encode defaults write nulls; otherwise a
        // null field is skipped entirely.
        if (beginStructure.shouldEncodeElementDefault(descriptor, 0) || value.drm != null) {
            beginStructure.encodeNullableSerializableElement(descriptor, 0, CafDrmConfigSerializer, value.drm)
        }
        if (beginStructure.shouldEncodeElementDefault(descriptor, 1) || value.metadata != null) {
            beginStructure.encodeNullableSerializableElement(descriptor, 1, CafMediaInfoCustomData.CHILD_SERIALIZERS[1] as KSerializer<Map<String, String>>, value.metadata)
        }
        if (beginStructure.shouldEncodeElementDefault(descriptor, 2) || value.options != null) {
            beginStructure.encodeNullableSerializableElement(descriptor, 2, CafMediaOptionsSerializer, value.options)
        }
        beginStructure.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY
}
