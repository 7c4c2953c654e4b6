/*
 * Converts CafDrmConfig to and from any kotlinx format, element by element, under the serial name
 * mobile.ui.cast.model.CAFDrmConfig. Decoding gathers each field and a bit mask of which fields
 * were present, then hands both to the seen-mask constructor, which fills in defaults and enforces
 * licenseUrl. Encoding always writes licenseUrl, and writes the other fields only when they differ
 * from their defaults or the format asks for defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.cast4

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object CafDrmConfigSerializer : GeneratedSerializer<CafDrmConfig> {
    /**
     * Element order fixes the indices used in both directions. The flag marks an element optional,
     * so only licenseUrl is required.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("mobile.ui.cast.model.CAFDrmConfig", this, 4).apply {
        addElement("protectionSystem", true)
        addElement("licenseUrl", false)
        addElement("withCredentials", true)
        addElement("headers", true)
    }

    /**
     * Returns serializers in descriptor order, reusing the enum and map entries of
     * CHILD_SERIALIZERS and making the last two nullable.
     */
    override fun childSerializers(): Array<KSerializer<*>> = CafDrmConfig.CHILD_SERIALIZERS.let { arrayOf<KSerializer<*>>(
        it[0]!!,
        String.serializer(), Boolean.serializer().nullable, (it[3] as KSerializer<Map<String, String>>).nullable)
    }

    /**
     * Each element index n sets bit 1 shl n in i. Input holding only licenseUrl and headers gives
     * i = 2 or 8 = 10, so protectionSystem becomes widevine and withCredentials becomes null.
     */
    override fun deserialize(decoder: Decoder): CafDrmConfig {
        val composite = decoder.beginStructure(descriptor)
        val serializerArray = CafDrmConfig.CHILD_SERIALIZERS
        var cafContentProtectionSystem = null as CafContentProtectionSystem?
        var licenseUrl = null as String?
        var withCredentials = null as Boolean?
        var map = null as Map<String, String>?
        var i = 0
        var decoding = true
        while (decoding) {
            // decodeElementIndex returns -1 once the structure has no more elements, which ends
            // the loop. An index outside 0..3 throws UnknownFieldException.
            when (val elementIndex = composite.decodeElementIndex(descriptor)) {
                -1 -> decoding = false
                0 -> {
                    cafContentProtectionSystem = composite.decodeSerializableElement(descriptor, 0, serializerArray[0] as KSerializer<CafContentProtectionSystem>, cafContentProtectionSystem)
                    i = i or 1
                }
                1 -> {
                    licenseUrl = composite.decodeStringElement(descriptor, 1)
                    i = i or 2
                }
                2 -> {
                    withCredentials = composite.decodeNullableSerializableElement(descriptor, 2, Boolean.serializer(), withCredentials)
                    i = i or 4
                }
                3 -> {
                    map = composite.decodeNullableSerializableElement(descriptor, 3, serializerArray[3] as KSerializer<Map<String, String>>, map)
                    i = i or 8
                }
                else -> throw UnknownFieldException(elementIndex)
            }
        }
        composite.endStructure(descriptor)
        return CafDrmConfig(i, cafContentProtectionSystem, licenseUrl, withCredentials, map)
    }

    override fun serialize(encoder: Encoder, value: CafDrmConfig) {
        val descriptor = descriptor
        val beginStructure = encoder.beginStructure(descriptor)
        val serializerArray = CafDrmConfig.CHILD_SERIALIZERS
        // protectionSystem is left out when it equals widevine, unless the encoder asks for
        // default values; decoding then restores widevine.
        if (beginStructure.shouldEncodeElementDefault(descriptor, 0) || value.protectionSystem != CafContentProtectionSystem.widevine) {
            beginStructure.encodeSerializableElement(descriptor, 0, serializerArray[0] as KSerializer<CafContentProtectionSystem>, value.protectionSystem)
        }
        // licenseUrl has no default, so it is always written.
        beginStructure.encodeStringElement(descriptor, 1, value.licenseUrl)
        if (beginStructure.shouldEncodeElementDefault(descriptor, 2) || value.withCredentials != null) {
            beginStructure.encodeNullableSerializableElement(descriptor, 2, Boolean.serializer(), value.withCredentials)
        }
        if (beginStructure.shouldEncodeElementDefault(descriptor, 3) || value.headers != null) {
            beginStructure.encodeNullableSerializableElement(descriptor, 3, serializerArray[3] as KSerializer<Map<String, String>>, value.headers)
        }
        beginStructure.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY
}
