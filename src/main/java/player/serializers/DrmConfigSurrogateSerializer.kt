/*
 * Serializes DrmConfigSurrogate as three optional, nullable elements: isLicenseRenewable, widevine
 * and clearkey. childSerializers and DrmConfigSurrogate's cached serializer table supply the
 * element serializers, and index 2 comes from that cache in both directions. deserialize reads the
 * elements in any order into locals. It then rebuilds the surrogate from the unpacked license url,
 * headers and clear-key entries rather than from the decoded widevine container itself. serialize
 * writes each element only when the format asks for defaults or the value differs from a baseline
 * computed from the surrogate's other properties.
 */
package player.serializers

import com.bitmovin.player.api.drm.ClearKeyConfigEntry
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(InternalSerializationApi::class)
internal object DrmConfigSurrogateSerializer :
    GeneratedSerializer<DrmConfigSurrogate> {
    /**
     * The descriptor passes this serializer in as its owner, and all three elements are marked
     * optional, so none of them is required in input.
     */
    override val descriptor: SerialDescriptor = run {
        val serialDescriptor =
            PluginGeneratedSerialDescriptor(
                "com.bitmovin.player.json.serializers.DrmConfigSurrogate",
                this,
                3,
            )
        serialDescriptor.addElement("isLicenseRenewable", true)
        serialDescriptor.addElement("widevine", true)
        serialDescriptor.addElement("clearkey", true)
        serialDescriptor
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // The order of serializers in the returned array must match descriptor indexes 0, 1 and 2.
        val thisArray = DrmConfigSurrogate.`cachedSerializers`
        return arrayOf(
            Boolean.serializer().nullable,
            DrmConfigContainer.serializer().nullable,
            thisArray[2].value.nullable,
        )
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

    override fun deserialize(decoder: Decoder): DrmConfigSurrogate {
        val serialDescriptor = descriptor
        val compositeDecoder = decoder.beginStructure(serialDescriptor)
        val thisCollection =
            DrmConfigSurrogate.`cachedSerializers`
        var shouldDecode = true
        // Bit 1 marks isLicenseRenewable, 2 widevine and 4 clearkey. For example, input holding
        // only widevine gives seen = 2.
        var seen = 0
        var isLicenseRenewable: Boolean? = null
        var drmConfigContainer: DrmConfigContainer? = null
        var list: List<*>? = null
        while (shouldDecode) {
            // -1 is the value of CompositeDecoder.DECODE_DONE, so this branch ends the loop.
            when (val decodeElementIndex = compositeDecoder.decodeElementIndex(serialDescriptor)) {
                -1 -> {
                    shouldDecode = false
                }

                0 -> {
                    isLicenseRenewable = compositeDecoder.decodeNullableSerializableElement(
                        serialDescriptor,
                        0,
                        Boolean.serializer(),
                        isLicenseRenewable,
                    )
                    seen = seen or 1
                }

                1 -> {
                    drmConfigContainer =
                        compositeDecoder.decodeNullableSerializableElement(
                            serialDescriptor,
                            1,
                            DrmConfigContainer.serializer(),
                            drmConfigContainer,
                        )
                    seen = seen or 2
                }

                2 -> {
                    val baseSerializer = thisCollection[2].value
                    // The decoded element stays untyped here and is cast to
                    // List<ClearKeyConfigEntry> only when the surrogate is built.
                    list = compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 2, baseSerializer, list)
                    seen = seen or 4
                }

                else -> throw UnknownFieldException(decodeElementIndex)
            }
        }
        // Once the structure is closed, the surrogate is built. Each header name and value must be
        // non-null or !! throws, and associate keeps the last value for a repeated name.
        compositeDecoder.endStructure(serialDescriptor)
        // The constructor derives widevine and clearkey again, from the license url and headers
        // held in the decoded widevine container and from the decoded clear-key entries.
        @Suppress("UNCHECKED_CAST")
        return DrmConfigSurrogate(
            drmConfigContainer?.licenseUrl,
            drmConfigContainer?.headers?.associate { (name, value) -> name!! to value!! },
            list as List<ClearKeyConfigEntry>?,
            isLicenseRenewable,
        )
    }

    override fun serialize(encoder: Encoder, value: DrmConfigSurrogate) {
        val serialDescriptor = descriptor
        val compositeEncoder = encoder.beginStructure(serialDescriptor)
        // isLicenseRenewable is written when it is non-null or defaults are requested; when
        // defaults are off and it is null, the key is absent and decodes back to null.
        if (
            compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 0) || value.isLicenseRenewable != null
        ) {
            compositeEncoder.encodeNullableSerializableElement(
                serialDescriptor,
                0,
                Boolean.serializer(),
                value.isLicenseRenewable,
            )
        }
        // Widevine is skipped when it equals the config derived from the license url and headers.
        if (
            compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 1) || value.licenseConfig != (
                if (value.clearKeyConfigEntries == null) {
                    // The header map is turned into a list in the map's iteration order, and that
                    // list is part of the baseline compared with licenseConfig.
                    DrmConfigContainer(
                        value.licenseUrl,
                        value.httpHeaders?.map { HttpHeader(it.key, it.value) },
                    )
                } else {
                    // With clear-key configs present, the baseline is null, so any non-null
                    // licenseConfig is written.
                    null
                }
                )
        ) {
            compositeEncoder.encodeNullableSerializableElement(
                serialDescriptor,
                1,
                DrmConfigContainer.serializer(),
                value.licenseConfig,
            )
        }
        // clearkey is skipped when clearKeyConfig equals clearKeyConfigEntries, which includes the
        // case where both are null.
        if (
            compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 2) || !(
                value.clearKeyConfig == value.clearKeyConfigEntries
                )
        ) {
            // This is the same cached serializer that index 2 uses in deserialize, so written and
            // read clear-key entries share one format.
            val baseSerializer = DrmConfigSurrogate.`cachedSerializers`[2].value
            compositeEncoder.encodeNullableSerializableElement(
                serialDescriptor,
                2,
                baseSerializer,
                value.clearKeyConfig,
            )
        }
        compositeEncoder.endStructure(serialDescriptor)
    }
}
