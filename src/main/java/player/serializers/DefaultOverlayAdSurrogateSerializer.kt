@file:OptIn(InternalSerializationApi::class)

package player.serializers

import ads2.AdSize
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

@Suppress("UNCHECKED_CAST")
internal object DefaultOverlayAdSurrogateSerializer : GeneratedSerializer<DefaultOverlayAdSurrogate> {
    /**
     * Each array position supplies the serializer for the element with the same descriptor index.
     * The three strings and data are wrapped as nullable.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            Int.serializer(),
            Int.serializer(),
            Boolean.serializer(),
            String.serializer().nullable,
            String.serializer().nullable,
            String.serializer().nullable,
            (DefaultOverlayAdSurrogate.childSerializers[6].value as KSerializer<AdSize>).nullable,
        )

    /**
     * Passing this as the generated serializer lets the descriptor take its element descriptors
     * from childSerializers.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            "com.bitmovin.player.json.serializers.DefaultOverlayAdSurrogate",
            this,
            7,
        ).apply {
            // The order of these calls fixes indexes 0 to 6.
            addElement("width", false)
            addElement("height", false)
            addElement("isLinear", false)
            addElement("id", false)
            addElement("mediaFileUrl", false)
            addElement("clickThroughUrl", false)
            addElement("data", false)
        }

    /**
     * Reads elements in whatever order the decoder reports them. Each local starts at 0, false or
     * null, so an element that never arrives leaves that value in place with its bit clear. For
     * example, input with only width and data gives bin = 0b1 | 0b1000000 = 65.
     */
    private fun decodeElements(
        input: CompositeDecoder,
        serialDesc: SerialDescriptor,
    ): DefaultOverlayAdSurrogate {
        var bin = 0
        var width = 0
        var height = 0
        // id1 receives element 2 (isLinear), and id2 to id4 receive elements 3 to 5, matching the
        // order serialize writes them in.
        var id1 = false
        var id2: String? = null
        var id3: String? = null
        var id4: String? = null
        var data: AdSize? = null

        var cont = true
        while (cont) {
            when (val index = input.decodeElementIndex(serialDesc)) {
                CompositeDecoder.DECODE_DONE -> cont = false
                0 -> {
                    width = input.decodeIntElement(serialDesc, 0)
                    bin = bin or 0b1
                }
                1 -> {
                    height = input.decodeIntElement(serialDesc, 1)
                    bin = bin or 0b10
                }
                2 -> {
                    id1 = input.decodeBooleanElement(serialDesc, 2)
                    bin = bin or 0b100
                }
                3 -> {
                    // The previous value is passed so a repeated element can be merged by the
                    // format.
                    id2 =
                        input.decodeNullableSerializableElement(
                            serialDesc,
                            3,
                            String.serializer(),
                            id2,
                        )
                    bin = bin or 0b1000
                }
                4 -> {
                    id3 =
                        input.decodeNullableSerializableElement(
                            serialDesc,
                            4,
                            String.serializer(),
                            id3,
                        )
                    bin = bin or 0b10000
                }
                5 -> {
                    id4 =
                        input.decodeNullableSerializableElement(
                            serialDesc,
                            5,
                            String.serializer(),
                            id4,
                        )
                    bin = bin or 0b100000
                }
                6 -> {
                    data =
                        input.decodeNullableSerializableElement(
                            serialDesc,
                            6,
                            DefaultOverlayAdSurrogate.childSerializers[6].value as KSerializer<AdSize>,
                            data,
                        )
                    bin = bin or 0b1000000
                }
                else -> throw UnknownFieldException(index)
            }
        }
        // The structure is ended here, not in deserialize, even though deserialize is the one that
        // begins it.
        input.endStructure(serialDesc)
        // The bitmask goes first, then the values in element order.
        return DefaultOverlayAdSurrogate(bin, width, height, id1, id2, id3, id4, data)
    }

    override fun deserialize(decoder: Decoder): DefaultOverlayAdSurrogate = decodeElements(decoder.beginStructure(descriptor), descriptor)

    override fun serialize(
        encoder: Encoder,
        value: DefaultOverlayAdSurrogate,
    ) {
        // Every element is handed to the encoder, null ones included, in index order.
        val output = encoder.beginStructure(descriptor)
        val serialDesc = descriptor
        output.encodeIntElement(serialDesc, 0, value.width)
        output.encodeIntElement(serialDesc, 1, value.height)
        output.encodeBooleanElement(serialDesc, 2, value.isLinear)
        output.encodeNullableSerializableElement(serialDesc, 3, String.serializer(), value.id)
        output.encodeNullableSerializableElement(serialDesc, 4, String.serializer(), value.mediaFileUrl)
        output.encodeNullableSerializableElement(serialDesc, 5, String.serializer(), value.clickThroughUrl)
        output.encodeNullableSerializableElement(
            serialDesc,
            6,
            DefaultOverlayAdSurrogate.childSerializers[6].value as KSerializer<AdSize>,
            value.data,
        )
        return output.endStructure(serialDesc)
    }
}
