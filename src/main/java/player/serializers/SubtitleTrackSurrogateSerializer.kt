/*
 * Encodes and decodes SubtitleTrackSurrogate as a structure of eight elements: four nullable
 * strings (lang, mimeType, url, label), two booleans (isForced, default), a string id and a list
 * of role strings. The descriptor fixes the index of each element, and serialize, deserialize and
 * childSerializers all rely on that same order. Encoding writes every element, nulls included.
 * Decoding accepts elements in any order, fills local variables, and leaves booleans false and
 * nullable strings null when their keys are absent.
 */
package player.serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

internal object SubtitleTrackSurrogateSerializer : GeneratedSerializer<SubtitleTrackSurrogate> {

    /**
     * All eight elements are marked non-optional, yet deserialize does not use this flag and
     * accepts input that lacks most of them.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.bitmovin.player.json.serializers.SubtitleTrackSurrogate",
        this,
        8,
    ).apply {
        addElement("lang", false)
        addElement("mimeType", false)
        addElement("isForced", false)
        addElement("url", false)
        addElement("label", false)
        addElement("id", false)
        // The serial name, the property and the constructor argument are all default.
        addElement("default", false)
        addElement("roles", false)
    }

    /**
     * This one instance is used by childSerializers, serialize and deserialize for index 7.
     */
    private val rolesSerializer = ListSerializer(String.serializer())

    /**
     * Entry i must match descriptor element i; the nullable wrappers sit at indices 0, 1, 3 and 4.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val nullableString = String.serializer().nullable
        return arrayOf(
            nullableString,
            nullableString,
            Boolean.serializer(),
            nullableString,
            nullableString,
            String.serializer(),
            Boolean.serializer(),
            rolesSerializer,
        )
    }

    override fun serialize(encoder: Encoder, value: SubtitleTrackSurrogate) {
        val compositeOutput = encoder.beginStructure(descriptor)
        // One String serializer is reused for the four nullable elements; the nullable encode call
        // handles null values itself.
        val stringSerializer = String.serializer()
        compositeOutput.encodeNullableSerializableElement(descriptor, 0, stringSerializer, value.lang)
        compositeOutput.encodeNullableSerializableElement(descriptor, 1, stringSerializer, value.mimeType)
        compositeOutput.encodeBooleanElement(descriptor, 2, value.isForced)
        compositeOutput.encodeNullableSerializableElement(descriptor, 3, stringSerializer, value.url)
        compositeOutput.encodeNullableSerializableElement(descriptor, 4, stringSerializer, value.label)
        // id is non-null, so it is written as a plain string rather than through the nullable
        // path.
        compositeOutput.encodeStringElement(descriptor, 5, value.id)
        compositeOutput.encodeBooleanElement(descriptor, 6, value.default)
        compositeOutput.encodeSerializableElement(descriptor, 7, rolesSerializer, value.roles)
        compositeOutput.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): SubtitleTrackSurrogate {
        // Unlike the other deserializers, only id and roles are checked, when the surrogate is built.
        // The mask records which fields were read. For example, only lang and id present gives 1 or 32 = 33.
        var bitMask0 = 0
        var lang: String? = null
        var mimeType: String? = null
        var url: String? = null
        var label: String? = null
        // id and roles stay null until read; absent keys are rejected when the surrogate is built.
        var id: String? = null
        var roles: List<String>? = null
        // Booleans start as false, so a missing isForced or default key decodes as false rather
        // than failing.
        var isForced = false
        var isDefault = false
        val compositeDecoder = decoder.beginStructure(descriptor)

        // A flag ends the loop instead of a labeled break; DECODE_DONE clears it.
        var shouldDecode = true
        while (shouldDecode) {
            when (val index = compositeDecoder.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> shouldDecode = false
                0 -> {
                    lang = compositeDecoder.decodeNullableSerializableElement(descriptor, 0, String.serializer(), lang)
                    bitMask0 = bitMask0 or 1
                }
                1 -> {
                    mimeType = compositeDecoder.decodeNullableSerializableElement(descriptor, 1, String.serializer(), mimeType)
                    bitMask0 = bitMask0 or 2
                }
                2 -> {
                    isForced = compositeDecoder.decodeBooleanElement(descriptor, 2)
                    bitMask0 = bitMask0 or 4
                }
                3 -> {
                    url = compositeDecoder.decodeNullableSerializableElement(descriptor, 3, String.serializer(), url)
                    bitMask0 = bitMask0 or 8
                }
                4 -> {
                    label = compositeDecoder.decodeNullableSerializableElement(descriptor, 4, String.serializer(), label)
                    bitMask0 = bitMask0 or 16
                }
                5 -> {
                    // id is read through the non-null string path, so the input must carry a
                    // string here, not null.
                    id = compositeDecoder.decodeStringElement(descriptor, 5)
                    bitMask0 = bitMask0 or 32
                }
                6 -> {
                    isDefault = compositeDecoder.decodeBooleanElement(descriptor, 6)
                    bitMask0 = bitMask0 or 64
                }
                7 -> {
                    roles = compositeDecoder.decodeSerializableElement(descriptor, 7, rolesSerializer, roles)
                    bitMask0 = bitMask0 or 128
                }
                else -> throw UnknownFieldException(index)
            }
        }

        // Example: input with only lang and id reaches this point with roles still null, so
        // requireNotNull throws IllegalArgumentException with the roles message instead of a
        // missing-field exception.
        compositeDecoder.endStructure(descriptor)
        // The constructor receives the decoded values; bitMask0 only records which fields were read.
        return SubtitleTrackSurrogate(
            lang = lang,
            mimeType = mimeType,
            url = url,
            label = label,
            id = requireNotNull(id) { "Field 'id' is required" },
            roles = requireNotNull(roles) { "Field 'roles' is required" },
            isForced = isForced,
            default = isDefault,
        )
    }

    /**
     * The surrogate has no type parameters, so no parameter serializers are returned.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
