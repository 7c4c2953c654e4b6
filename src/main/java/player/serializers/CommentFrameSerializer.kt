/*
 * Encodes a CommentFrame as a structure of five string elements (language, description, text, id,
 * type) and decodes it back. serialize writes all five in index order. deserialize reads elements
 * in whatever order the decoder reports them until DECODE_DONE, keeps them in nullable locals and
 * sets one mask bit per index it sees. The values and the mask are then handed to a CommentFrame
 * constructor that takes _constructor_mark. No check for absent elements is made in this file.
 */
package player.serializers

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(InternalSerializationApi::class)
internal object CommentFrameSerializer : GeneratedSerializer<CommentFrame> {
    /**
     * This index order is shared by childSerializers, serialize and deserialize: language is 0 and
     * type is 4. All five elements are declared non-optional.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.bitmovin.player.json.serializers.CommentFrameSurrogate", this, 5).apply {
            addElement("language", false)
            addElement("description", false)
            addElement("text", false)
            addElement("id", false)
            addElement("type", false)
        }

    /**
     * There is one String serializer per descriptor index, in the same order as the addElement
     * calls.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            String.serializer(),
            String.serializer(),
            String.serializer(),
            String.serializer(),
            String.serializer(),
        )

    /**
     * All five elements are always written, in ascending index order, with no condition to skip
     * any of them.
     */
    override fun serialize(encoder: Encoder, value: CommentFrame) {
        val serialDesc = descriptor
        val composite: CompositeEncoder = encoder.beginStructure(serialDesc)
        composite.encodeStringElement(serialDesc, 0, value.language)
        composite.encodeStringElement(serialDesc, 1, value.description)
        composite.encodeStringElement(serialDesc, 2, value.text)
        composite.encodeStringElement(serialDesc, 3, value.id)
        composite.encodeStringElement(serialDesc, 4, value.type)
        composite.endStructure(serialDesc)
    }

    override fun deserialize(decoder: Decoder): CommentFrame {
        val serialDesc = descriptor
        val composite: CompositeDecoder = decoder.beginStructure(serialDesc)
        // Bit n is set once index n has been read. Reading language, text and type gives 1 + 4 +
        // 16 = 21, and reading all five gives 31.
        var mask = 0
        var language: String? = null
        var description: String? = null
        var text: String? = null
        var id: String? = null
        var type: String? = null
        loop@ while (true) {
            // In each branch, (1 shl n).also { ... } runs the decode as a side effect and still
            // evaluates to 1 shl n. Each branch therefore yields mask or the bit for its index,
            // and that value is assigned back to mask.
            mask =
                when (val i = composite.decodeElementIndex(serialDesc)) {
                    // break@loop leaves the loop before any assignment, so mask keeps the bits
                    // collected so far.
                    CompositeDecoder.DECODE_DONE -> break@loop
                    0 -> {
                        mask or (1 shl 0).also {
                            language = composite.decodeStringElement(serialDesc, 0)
                        }
                    }

                    1 -> {
                        mask or (1 shl 1).also {
                            description = composite.decodeStringElement(serialDesc, 1)
                        }
                    }

                    2 -> {
                        mask or (1 shl 2).also {
                            text = composite.decodeStringElement(serialDesc, 2)
                        }
                    }

                    3 -> {
                        mask or (1 shl 3).also {
                            id = composite.decodeStringElement(serialDesc, 3)
                        }
                    }

                    4 -> {
                        mask or (1 shl 4).also {
                            type = composite.decodeStringElement(serialDesc, 4)
                        }
                    }

                    else -> throw UnknownFieldException(i)
                }
        }
        composite.endStructure(serialDesc)
        // Elements that were never read stay null and are passed as null, together with the mask
        // of the elements that were read.
        return CommentFrame(
            _constructor_mark = mask,
            language = language,
            description = description,
            text = text,
            id = id,
            type = type,
        )
    }

    /**
     * CommentFrame has no type parameters, so no serializers are returned.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
