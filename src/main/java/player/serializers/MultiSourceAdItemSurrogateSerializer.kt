/*
 * Converts a MultiSourceAdItemSurrogate to and from a structure of three required elements: client
 * as an AdSourceType, offset as a string, and tag as a list of AdSourceSurrogate. Decoding reads
 * the elements in any order and marks each in a mask. It throws the missing-field error unless all
 * three arrived. Encoding writes them in index order. The client and tag serializers come from the
 * surrogate's lazily held array, so the encoder and the decoder use the same ones.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class)

package player.serializers

import com.bitmovin.player.api.advertising.AdSourceType
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException

internal object MultiSourceAdItemSurrogateSerializer : GeneratedSerializer<MultiSourceAdItemSurrogate> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.bitmovin.player.json.serializers.MultiSourceAdItemSurrogate", this, 3).apply {
            addElement("client", false)
            addElement("offset", false)
            addElement("tag", false)
        }

    /**
     * Index 1 uses the plain string serializer, while indexes 0 and 2 read .value from the
     * surrogate's lazy serializers.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        var serializers = MultiSourceAdItemSurrogate.childSerializers
        return arrayOf(
            serializers[0].value,
            StringSerializer,
            serializers[2].value,
        )
    }

    override fun typeParametersSerializers() = EMPTY_SERIALIZER_ARRAY

    /**
     * Bits map 0b1 client, 0b10 offset, 0b100 tag; for example, only offset and tag present gives
     * 0b110, which fails as a missing field.
     */
    override fun deserialize(decoder: Decoder): MultiSourceAdItemSurrogate {
        var structureDecoder = decoder.beginStructure(descriptor)
        val serializers = MultiSourceAdItemSurrogate.childSerializers
        var success = true
        var mask = 0
        var decodedField: AdSourceType? = null
        var decodedField1: String? = null
        var decodedField2: List<AdSourceSurrogate>? = null
        // Stops when decodeElementIndex returns -1. A repeated element overwrites the earlier
        // value, and any index above 2 throws UnknownFieldException.
        while (success) {
            when (val elementIndex = structureDecoder.decodeElementIndex(descriptor)) {
                -1 -> success = false
                0 -> {
                    // Passes the current value as the old value argument, which formats that merge
                    // into an existing value can use.
                    decodedField = structureDecoder.decodeSerializableElement(descriptor, 0, serializers[0].value, decodedField)
                    mask = mask or 0b1
                }
                1 -> {
                    decodedField1 = structureDecoder.decodeStringElement(descriptor, 1)
                    mask = mask or 0b10
                }
                2 -> {
                    decodedField2 = structureDecoder.decodeSerializableElement(descriptor, 2, serializers[2].value, decodedField2)
                    mask = mask or 0b100
                }
                else -> throw UnknownFieldException(elementIndex)
            }
        }
        structureDecoder.endStructure(descriptor)
        // Masking with 0b111 drops any higher bits, so only the three element bits decide the
        // outcome.
        if (mask and 0b111 != 0b111) throwMissingFieldException(mask, 0b111, descriptor)
        // Once the check has passed, the non-null assertions hold, because each bit is set
        // together with its value.
        return MultiSourceAdItemSurrogate(decodedField!!, decodedField1!!, decodedField2!!)
    }

    override fun serialize(encoder: Encoder, value: MultiSourceAdItemSurrogate) {
        var structureEncoder = encoder.beginStructure(descriptor)
        var serializers = MultiSourceAdItemSurrogate.childSerializers
        // Uses the same lazy serializers as decoding, so the written client and tag decode through
        // the same paths.
        structureEncoder.encodeSerializableElement(descriptor, 0, serializers[0].value, value.client)
        structureEncoder.encodeStringElement(descriptor, 1, value.offset)
        structureEncoder.encodeSerializableElement(descriptor, 2, serializers[2].value, value.tag)
        structureEncoder.endStructure(descriptor)
    }
}
