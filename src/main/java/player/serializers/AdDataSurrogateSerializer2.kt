/*
 * Converts AdDataSurrogate to and from a 21-element structure with kotlinx.serialization. The
 * descriptor built in init fixes each element's name and index, and childSerializers, deserialize
 * and serialize must use those same indices. Serializers for the non-primitive elements come from
 * the shared AdDataSurrogate.cachedSerializers array, while strings, ints and doubles use built-in
 * serializers. Decoding records each element it reads as a bit in a mask and hands that mask to
 * the AdDataSurrogate constructor along with the values. Encoding writes all 21 elements on every
 * call, and the element "pricing" is always written as null.
 */
package player.serializers

import ad.metadata.AdSurvey
import ad.metadata.AdSystem
import ad.metadata.Advertiser
import ad.metadata.Creative
import ad.metadata.Delivery
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

/**
 * The opt-in is needed because the object implements GeneratedSerializer from the library's
 * internal package.
 */
@OptIn(InternalSerializationApi::class)
object AdDataSurrogateSerializer2 : GeneratedSerializer<AdDataSurrogate> {
    /**
     * Assigned once in init, and the element indices it defines are the ones every index literal
     * below refers to.
     */
    override val descriptor: SerialDescriptor

    init {
        // 21 is the element count and must equal the number of addElement calls below; passing
        // this links the descriptor to this serializer.
        val generatedDescriptor = PluginGeneratedSerialDescriptor("com.bitmovin.player.json.serializers.AdDataSurrogate", this, 21)
        // Elements are added in index order, so mimeType is index 0 and survey is index 20. Every
        // element is marked non-optional.
        generatedDescriptor.addElement("mimeType", false)
        generatedDescriptor.addElement("bitrate", false)
        generatedDescriptor.addElement("minBitrate", false)
        generatedDescriptor.addElement("maxBitrate", false)
        generatedDescriptor.addElement("dealId", false)
        generatedDescriptor.addElement("traffickingParameters", false)
        generatedDescriptor.addElement("adTitle", false)
        generatedDescriptor.addElement("adSystem", false)
        generatedDescriptor.addElement("wrapperAdIds", false)
        generatedDescriptor.addElement("wrapperAdSystems", false)
        generatedDescriptor.addElement("wrapperCreativeIds", false)
        generatedDescriptor.addElement("adDescription", false)
        generatedDescriptor.addElement("advertiser", false)
        generatedDescriptor.addElement("apiFramework", false)
        generatedDescriptor.addElement("creative", false)
        generatedDescriptor.addElement("mediaFileId", false)
        generatedDescriptor.addElement("delivery", false)
        generatedDescriptor.addElement("codec", false)
        generatedDescriptor.addElement("minSuggestedDuration", false)
        generatedDescriptor.addElement("pricing", false)
        generatedDescriptor.addElement("survey", false)
        descriptor = generatedDescriptor
    }

    @Suppress("UNCHECKED_CAST")
    override fun childSerializers(): Array<KSerializer<*>> {
        // Each slot read with !! below must be filled in the cached array, or this throws a
        // NullPointerException. Reading Lazy.value builds the serializer on first access and
        // reuses it afterwards.
        val cached = AdDataSurrogate.cachedSerializers
        // There is one serializer per element index, so slot i must handle the element at index i
        // in the descriptor.
        val serializers = arrayOfNulls<KSerializer<*>>(21)
        serializers[0] = String.serializer().nullable
        serializers[1] = Int.serializer().nullable
        serializers[2] = Int.serializer().nullable
        serializers[3] = Int.serializer().nullable
        serializers[4] = String.serializer().nullable
        serializers[5] = String.serializer().nullable
        serializers[6] = String.serializer().nullable
        // The cached serializer is cast to KSerializer<Any> only so that .nullable can be applied,
        // which lets adSystem be null.
        serializers[7] = (cached[7]!!.value as KSerializer<Any>).nullable
        // Indices 8 to 10 (the wrapper array and lists) get no .nullable. This matches the
        // decodeSerializableElement and encodeSerializableElement calls used for them below.
        serializers[8] = cached[8]!!.value
        serializers[9] = cached[9]!!.value
        serializers[10] = cached[10]!!.value
        serializers[11] = String.serializer().nullable
        serializers[12] = (cached[12]!!.value as KSerializer<Any>).nullable
        serializers[13] = String.serializer().nullable
        serializers[14] = (cached[14]!!.value as KSerializer<Any>).nullable
        serializers[15] = String.serializer().nullable
        serializers[16] = (cached[16]!!.value as KSerializer<Any>).nullable
        serializers[17] = String.serializer().nullable
        serializers[18] = Double.serializer().nullable
        serializers[19] = (cached[19]!!.value as KSerializer<Any>).nullable
        serializers[20] = (cached[20]!!.value as KSerializer<Any>).nullable
        // Every slot from 0 to 20 has been set by this point, so the cast only drops the nullable
        // element type.
        return serializers as Array<KSerializer<*>>
    }

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): AdDataSurrogate {
        // Must be paired with endStructure after the loop, and all element reads go through this
        // composite decoder.
        val composite = decoder.beginStructure(descriptor)
        val cached = AdDataSurrogate.cachedSerializers
        var survey: AdSurvey? = null
        var wrapperCreativeIds: List<*>? = null
        var wrapperAdSystems: List<*>? = null
        var wrapperAdIds: Array<String>? = null
        // Bit i is set when element i is read, which is 1 shl i. For example, reading only
        // mimeType (index 0) and codec (index 17) gives 1 + 131072 = 131073.
        var seen = 0
        var mimeType: String? = null
        var bitrate: Int? = null
        var minBitrate: Int? = null
        var maxBitrate: Int? = null
        var dealId: String? = null
        var traffickingParameters: String? = null
        var adTitle: String? = null
        var adSystem: AdSystem? = null
        var reading = true
        var adDescription: String? = null
        var advertiser: Advertiser? = null
        var apiFramework: String? = null
        var creative: Creative? = null
        var mediaFileId: String? = null
        var delivery: Delivery? = null
        var codec: String? = null
        var minSuggestedDuration: Double? = null
        while (reading) {
            // Elements may arrive in any order, and -1 means no elements are left.
            val index = composite.decodeElementIndex(descriptor)
            // Bit of the element just read in the "seen" mask
            val flag: Int
            when (index) {
                -1 -> {
                    reading = false
                    continue
                }
                0 -> {
                    // The current value is passed as the previous value, so a repeated element is
                    // decoded with the earlier result at hand. An element absent from the input
                    // stays null.
                    mimeType = composite.decodeNullableSerializableElement(descriptor, 0, String.serializer(), mimeType)
                    flag = 1
                }
                1 -> {
                    bitrate = composite.decodeNullableSerializableElement(descriptor, 1, Int.serializer(), bitrate)
                    flag = 2
                }
                2 -> {
                    minBitrate = composite.decodeNullableSerializableElement(descriptor, 2, Int.serializer(), minBitrate)
                    flag = 4
                }
                3 -> {
                    maxBitrate = composite.decodeNullableSerializableElement(descriptor, 3, Int.serializer(), maxBitrate)
                    flag = 8
                }
                4 -> {
                    dealId = composite.decodeNullableSerializableElement(descriptor, 4, String.serializer(), dealId)
                    flag = 16
                }
                5 -> {
                    traffickingParameters = composite.decodeNullableSerializableElement(descriptor, 5, String.serializer(), traffickingParameters)
                    flag = 32
                }
                6 -> {
                    adTitle = composite.decodeNullableSerializableElement(descriptor, 6, String.serializer(), adTitle)
                    flag = 64
                }
                7 -> {
                    adSystem = composite.decodeNullableSerializableElement(descriptor, 7, cached[7]!!.value as KSerializer<AdSystem>, adSystem)
                    flag = 128
                }
                8 -> {
                    // Read with decodeSerializableElement and no nullable wrapper, matching slot 8
                    // of childSerializers. The same holds for indices 9 and 10.
                    wrapperAdIds = composite.decodeSerializableElement(descriptor, 8, cached[8]!!.value as KSerializer<Array<String>>, wrapperAdIds)
                    flag = 256
                }
                9 -> {
                    wrapperAdSystems = composite.decodeSerializableElement(descriptor, 9, cached[9]!!.value as KSerializer<List<*>>, wrapperAdSystems)
                    flag = 512
                }
                10 -> {
                    wrapperCreativeIds = composite.decodeSerializableElement(descriptor, 10, cached[10]!!.value as KSerializer<List<*>>, wrapperCreativeIds)
                    flag = 1024
                }
                11 -> {
                    adDescription = composite.decodeNullableSerializableElement(descriptor, 11, String.serializer(), adDescription)
                    flag = 2048
                }
                12 -> {
                    advertiser = composite.decodeNullableSerializableElement(descriptor, 12, cached[12]!!.value as KSerializer<Advertiser>, advertiser)
                    flag = 4096
                }
                13 -> {
                    apiFramework = composite.decodeNullableSerializableElement(descriptor, 13, String.serializer(), apiFramework)
                    flag = 8192
                }
                14 -> {
                    creative = composite.decodeNullableSerializableElement(descriptor, 14, cached[14]!!.value as KSerializer<Creative>, creative)
                    flag = 16384
                }
                15 -> {
                    mediaFileId = composite.decodeNullableSerializableElement(descriptor, 15, String.serializer(), mediaFileId)
                    flag = 32768
                }
                16 -> {
                    delivery = composite.decodeNullableSerializableElement(descriptor, 16, cached[16]!!.value as KSerializer<Delivery>, delivery)
                    flag = 65536
                }
                17 -> {
                    codec = composite.decodeNullableSerializableElement(descriptor, 17, String.serializer(), codec)
                    flag = 131072
                }
                18 -> {
                    minSuggestedDuration = composite.decodeNullableSerializableElement(descriptor, 18, Double.serializer(), minSuggestedDuration)
                    flag = 262144
                }
                19 -> {
                    // "pricing" is never kept; any non-null value is rejected
                    if (composite.decodeNullableSerializableElement(descriptor, 19, cached[19]!!.value as KSerializer<Any>, null) != null) {
                        throw ClassCastException()
                    }
                    // The bit is set even when pricing is null, so seen still shows the element
                    // was present.
                    flag = 524288
                }
                20 -> {
                    survey = composite.decodeNullableSerializableElement(descriptor, 20, cached[20]!!.value as KSerializer<AdSurvey>, survey)
                    flag = 1048576
                }
                else -> throw UnknownFieldException(index)
            }
            // The -1 case skips this line through continue, so flag is always assigned when this
            // line is reached.
            seen = seen or flag
        }
        // Finishes the structure in the decoder after the last element and before the object is
        // built.
        composite.endStructure(descriptor)
        // seen goes first so the constructor can tell which elements were present. Elements
        // missing from the input are passed as null.
        return AdDataSurrogate(
            seen, mimeType, bitrate, minBitrate, maxBitrate, dealId, traffickingParameters, adTitle, adSystem,
            wrapperAdIds, wrapperAdSystems, wrapperCreativeIds, adDescription, advertiser, apiFramework, creative,
            mediaFileId, delivery, codec, minSuggestedDuration, survey
        )
    }

    @Suppress("UNCHECKED_CAST")
    override fun serialize(encoder: Encoder, value: AdDataSurrogate) {
        // Every element from 0 to 20 is written in index order, whether null or not, so no element
        // is ever left out as a default.
        val composite = encoder.beginStructure(descriptor)
        composite.encodeNullableSerializableElement(descriptor, 0, String.serializer(), value.mimeType)
        composite.encodeNullableSerializableElement(descriptor, 1, Int.serializer(), value.bitrate)
        composite.encodeNullableSerializableElement(descriptor, 2, Int.serializer(), value.minBitrate)
        composite.encodeNullableSerializableElement(descriptor, 3, Int.serializer(), value.maxBitrate)
        composite.encodeNullableSerializableElement(descriptor, 4, String.serializer(), value.dealId)
        composite.encodeNullableSerializableElement(descriptor, 5, String.serializer(), value.traffickingParameters)
        composite.encodeNullableSerializableElement(descriptor, 6, String.serializer(), value.adTitle)
        // Looked up once here and reused for every cached serializer written below.
        val cached = AdDataSurrogate.cachedSerializers
        composite.encodeNullableSerializableElement(descriptor, 7, cached[7]!!.value as KSerializer<AdSystem>, value.adSystem)
        // wrapperAdIds, wrapperAdSystems and wrapperCreativeIds are written with
        // encodeSerializableElement. This matches the non-nullable serializers in slots 8 to 10 of
        // childSerializers.
        composite.encodeSerializableElement(descriptor, 8, cached[8]!!.value as KSerializer<Array<String>>, value.wrapperAdIds)
        composite.encodeSerializableElement(descriptor, 9, cached[9]!!.value as KSerializer<List<*>>, value.wrapperAdSystems)
        composite.encodeSerializableElement(descriptor, 10, cached[10]!!.value as KSerializer<List<*>>, value.wrapperCreativeIds)
        composite.encodeNullableSerializableElement(descriptor, 11, String.serializer(), value.adDescription)
        composite.encodeNullableSerializableElement(descriptor, 12, cached[12]!!.value as KSerializer<Advertiser>, value.advertiser)
        composite.encodeNullableSerializableElement(descriptor, 13, String.serializer(), value.apiFramework)
        composite.encodeNullableSerializableElement(descriptor, 14, cached[14]!!.value as KSerializer<Creative>, value.creative)
        composite.encodeNullableSerializableElement(descriptor, 15, String.serializer(), value.mediaFileId)
        composite.encodeNullableSerializableElement(descriptor, 16, cached[16]!!.value as KSerializer<Delivery>, value.delivery)
        composite.encodeNullableSerializableElement(descriptor, 17, String.serializer(), value.codec)
        composite.encodeNullableSerializableElement(descriptor, 18, Double.serializer(), value.minSuggestedDuration)
        // "pricing" is always written as null
        composite.encodeNullableSerializableElement(descriptor, 19, cached[19]!!.value as KSerializer<Any>, null)
        // Uses the cached serializer in slot 20, the same one deserialize reads survey with.
        composite.encodeNullableSerializableElement(descriptor, 20, cached[20]!!.value as KSerializer<AdSurvey>, value.survey)
        // With all 21 elements written, reading this output back through deserialize sets every
        // bit of seen, which is 2097151 (2^21 - 1).
        composite.endStructure(descriptor)
    }
}
