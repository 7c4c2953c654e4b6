/*
 * Converts ChapterTocFrameSurrogate to and from an eight-element structure, pairing the descriptor
 * with childSerializers so the descriptor can look up each element's serializer. The children and
 * subFrames elements take their serializers from the surrogate's own childSerializers list at
 * indices 3 and 4, which must line up with the descriptor order. The scalar elements use the
 * built-in serializers. Decoding gathers each element into a nullable local and builds the
 * surrogate once the decoder reports done; encoding writes all eight elements in descriptor order.
 */
package player.serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import id3.SubFrame

internal object ChapterTocFrameSurrogateSerializer : GeneratedSerializer<ChapterTocFrameSurrogate> {
    /**
     * Passing this as the generated serializer lets the descriptor get element descriptors from
     * childSerializers below.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.bitmovin.player.json.serializers.ChapterTocFrameSurrogate", this, 8).apply {
        addElement("elementId", false)
        addElement("isRoot", false)
        addElement("isOrdered", false)
        addElement("children", false)
        addElement("subFrames", false)
        addElement("subFrameCount", false)
        addElement("id", false)
        addElement("type", false)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // The entries are lazy values, so .value is read here and in both methods. Indices 3 and 4
        // must keep pointing at the children and subFrames serializers.
        val kSerializers = ChapterTocFrameSurrogate.childSerializers

        return arrayOf(
                String.serializer(),
                Boolean.serializer(),
                Boolean.serializer(),
                kSerializers[3].value,
                kSerializers[4].value,
                Int.serializer(),
                String.serializer(),
                String.serializer()
        )
    }

    override fun deserialize(decoder: Decoder) = decoder.decodeStructure(descriptor) {
        var elementId: String? = null
        var isRoot: Boolean? = null
        var isOrdered: Boolean? = null
        var children: Array<String>? = null
        var subFrames: Array<SubFrame>? = null
        var subFrameCount: Int? = null
        var id: String? = null
        var type: String? = null
        val kSerializers = ChapterTocFrameSurrogate.childSerializers

        // Elements may arrive in any order; an index outside 0 to 7 throws UnknownFieldException.
        loop@ while (true) {
            when (val index = decodeElementIndex(descriptor)) {
                0 -> elementId = decodeStringElement(descriptor, 0)
                1 -> isRoot = decodeBooleanElement(descriptor, 1)
                2 -> isOrdered = decodeBooleanElement(descriptor, 2)
                3 -> children = decodeSerializableElement(descriptor, 3, kSerializers[3].value as KSerializer<Array<String>>, children)
                4 -> subFrames = decodeSerializableElement(descriptor, 4, kSerializers[4].value as KSerializer<Array<SubFrame>>, subFrames)
                5 -> subFrameCount = decodeIntElement(descriptor, 5)
                6 -> id = decodeStringElement(descriptor, 6)
                7 -> type = decodeStringElement(descriptor, 7)
                CompositeDecoder.DECODE_DONE -> break@loop
                else -> throw UnknownFieldException(index)
            }
        }

        // There is no bitmask check here. Every element is required, and any element that never
        // arrived leaves its local null, so the matching !! throws NullPointerException.
        ChapterTocFrameSurrogate(elementId!!, isRoot!!, isOrdered!!, children!!, subFrames!!, subFrameCount!!, id!!, type!!)
    }

    override fun serialize(encoder: Encoder, value: ChapterTocFrameSurrogate) = encoder.encodeStructure(descriptor) {
        val kSerializers = ChapterTocFrameSurrogate.childSerializers
        encodeStringElement(descriptor, 0, value.elementId)
        encodeBooleanElement(descriptor, 1, value.isRoot)
        encodeBooleanElement(descriptor, 2, value.isOrdered)
        encodeSerializableElement(descriptor, 3, kSerializers[3].value as KSerializer<Array<String>>, value.children)
        encodeSerializableElement(descriptor, 4, kSerializers[4].value as KSerializer<Array<SubFrame>>, value.subFrames)
        encodeIntElement(descriptor, 5, value.subFrameCount)
        encodeStringElement(descriptor, 6, value.id)
        encodeStringElement(descriptor, 7, value.type)
    }
}
