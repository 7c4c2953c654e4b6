/*
 * Writes PrivFrame under a PrivFrameSurrogate serial name, as a four-element structure of owner,
 * privateData, id and type. Decoding reads elements in any order and marks each one in a bit mask.
 * It then passes the mask and values to PrivFrame's constructor, in an order different from the
 * elements. Encoding writes all four elements.
 */
package player.serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.ByteArraySerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.StringSerializer

internal class PrivFrameSurrogateSerializer {
    companion object : GeneratedSerializer<PrivFrame> {
        /**
         * All four elements are non-optional, and their order fixes the indices used in both
         * methods and in childSerializers.
         */
        override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
            serialName = "com.bitmovin.player.json.serializers.PrivFrameSurrogate", serializer = this, elementsCount = 4,
        ).apply {
            addElement("owner", isOptional = false)
            addElement("privateData", isOptional = false)
            addElement("id", isOptional = false)
            addElement("type", isOptional = false)
        }

        /**
         * Index 1 uses ByteArraySerializer, so privateData is encoded as a byte array and the rest
         * as strings.
         */
        override fun childSerializers(): Array<KSerializer<*>> {
            return arrayOf(
                StringSerializer, ByteArraySerializer, StringSerializer, StringSerializer,
            )
        }

        override fun deserialize(decoder: Decoder): PrivFrame {
            val compositeInput = decoder.beginStructure(descriptor)
            // Bits 1, 2, 4 and 8 mark owner, privateData, id and type; a complete input gives 15.
            var bitMask = 0
            var owner: String? = null
            var privateData: ByteArray? = null
            var id: String? = null
            var type: String? = null
            var deserializationStatus = true

            while (deserializationStatus) {
                when (val it = compositeInput.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> deserializationStatus = false
                    0 -> {
                        owner = compositeInput.decodeStringElement(descriptor, it)
                        bitMask = bitMask or 1
                    }
                    1 -> {
                        // The earlier array is passed as the previous value in case the element
                        // repeats.
                        privateData = compositeInput.decodeSerializableElement(
                            descriptor, it, ByteArraySerializer, privateData,
                        )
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
            // No missing-field check runs here; an absent element leaves its bit clear and its
            // local null.
            compositeInput.endStructure(descriptor)

            // The argument order is owner, id, type, then privateData, unlike the element order.
            // id and type are both strings, so swapping them would still compile.
            return PrivFrame(bitMask, owner, id, type, privateData)
        }

        override fun serialize(encoder: Encoder, value: PrivFrame) {
            val compositeOutput = encoder.beginStructure(descriptor)
            // Encoding keeps descriptor order, though decoding accepts any order.
            compositeOutput.encodeStringElement(descriptor, 0, value.owner)
            compositeOutput.encodeSerializableElement(
                descriptor, 1, ByteArraySerializer, value.privateData,
            )
            compositeOutput.encodeStringElement(descriptor, 2, value.id)
            compositeOutput.encodeStringElement(descriptor, 3, value.type)

            compositeOutput.endStructure(descriptor)
        }
    }
}
