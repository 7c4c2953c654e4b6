/*
 * Converts TextInformationFrameSurrogate to and from a four-element structure: nullable
 * description, value, id and type. Decoding collects elements in any order with a presence mask
 * and closes the structure. It then rejects input missing any element and builds the surrogate
 * from description, value and id. Encoding writes all four elements and asserts that id is set.
 */
package player.serializers

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * The opt-in is needed for internal serialization API such as throwMissingFieldException.
 */
@OptIn(InternalSerializationApi::class)
internal class TextInformationFrameSurrogateSerializer {
    companion object : GeneratedSerializer<TextInformationFrameSurrogate> {
        override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
            serialName = "com.bitmovin.player.json.serializers.TextInformationFrameSurrogate", serializer = this, elementsCount = 4,
        ).apply {
            addElement("description", isOptional = false)
            addElement("value", isOptional = false)
            addElement("id", isOptional = false)
            addElement("type", isOptional = false)
        }

        /**
         * Index 0 is wrapped as nullable to match the nullable decode and encode calls for
         * description.
         */
        override fun childSerializers(): Array<KSerializer<*>> =
            arrayOf(StringSerializer.nullable, StringSerializer, StringSerializer, StringSerializer)

        override fun deserialize(decoder: Decoder): TextInformationFrameSurrogate {
            val compositeInput = decoder.beginStructure(descriptor)
            // Bits 1, 2, 4 and 8 mark description, value, id and type, in that order.
            var bitMask = 0
            var description: String? = null
            var value: String? = null
            var id: String? = null
            var type: String? = null
            var deserializationStatus = true

            while (deserializationStatus) {
                when (val it = compositeInput.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> deserializationStatus = false
                    0 -> {
                        // A null description still sets bit 1, since the element was present.
                        description = compositeInput.decodeNullableSerializableElement(
                            descriptor, it, StringSerializer, description,
                        )
                        bitMask = bitMask or 1
                    }
                    1 -> {
                        value = compositeInput.decodeStringElement(descriptor, it)
                        bitMask = bitMask or 2
                    }
                    2 -> {
                        id = compositeInput.decodeStringElement(descriptor, it)
                        bitMask = bitMask or 4
                    }
                    3 -> {
                        type = compositeInput.decodeStringElement(descriptor, it)
                        bitMask = bitMask or 8
                    }

                    else -> throw UnknownFieldException(it)
                }
            }
            // The structure is closed before the presence check, so the check runs on the complete
            // mask.
            compositeInput.endStructure(descriptor)

            // All four elements are required: 15 is all four bits set. type is not passed on, as
            // the constructor always sets it to "ID3".
            if (bitMask and 15 != 15) throwMissingFieldException(bitMask, 15, descriptor)
            // value!! cannot fail once the mask check passes. An input lacking id gives mask 1+2+8
            // = 11, which fails the check above and never reaches this line.
            return TextInformationFrameSurrogate(description, value!!, id)
        }

        override fun serialize(encoder: Encoder, value: TextInformationFrameSurrogate) {
            val compositeOutput = encoder.beginStructure(descriptor)
            compositeOutput.encodeNullableSerializableElement(
                descriptor, 0, StringSerializer, value.description,
            )
            compositeOutput.encodeStringElement(descriptor, 1, value.value)
            // id is asserted non-null because element 2 is a plain string; a surrogate with a null
            // id throws here instead of writing a null.
            compositeOutput.encodeStringElement(descriptor, 2, value.id!!)
            // type is written even though decoding discards it.
            compositeOutput.encodeStringElement(descriptor, 3, value.type)

            compositeOutput.endStructure(descriptor)
        }
    }
}
