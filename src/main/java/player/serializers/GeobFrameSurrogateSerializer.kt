/*
 * Converts a GeobFrameSurrogate to and from a structure of six required elements: mimeType,
 * filename, description, a byte-array data element, id and type. Encoding writes them in index
 * order. Decoding accepts them in any order and tracks each one seen as a mask bit. Unless all six
 * arrived, it throws the missing-field error before building the surrogate. The file-level
 * suppressions give access to the kotlinx.serialization internal declarations used here.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class)

package player.serializers

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.ByteArraySerializer
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException

internal object GeobFrameSurrogateSerializer : GeneratedSerializer<GeobFrameSurrogate> {
    /**
     * Every addElement call passes false, so none of the six elements may be left out of input.
     * The list order sets indexes 0 to 5.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.bitmovin.player.json.serializers.GeobFrameSurrogate", this, 6).apply {
            addElement("mimeType", false)
            addElement("filename", false)
            addElement("description", false)
            addElement("data", false)
            addElement("id", false)
            addElement("type", false)
        }

    /**
     * Gives one serializer per element index: five strings and one byte array. The surrogate has
     * no type parameters, so the next method returns the empty array.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            StringSerializer,
            StringSerializer,
            StringSerializer,
            ByteArraySerializer,
            StringSerializer,
            StringSerializer,
        )
    }

    override fun typeParametersSerializers() = EMPTY_SERIALIZER_ARRAY

    /**
     * All six fields are required: a bit absent from the mask throws the missing-field error. For
     * example, only mimeType and data present gives mask 0b1001.
     */
    override fun deserialize(decoder: Decoder): GeobFrameSurrogate {
        var structureDecoder = decoder.beginStructure(descriptor)
        var success = true
        var mask = 0
        var decodedField: String? = null
        var decodedField1: String? = null
        var decodedField2: String? = null
        var decodedField3: ByteArray? = null
        var decodedField4: String? = null
        var decodedField5: String? = null
        // DECODE_DONE ends the loop. A repeated key overwrites the earlier value, and any index
        // above 5 throws UnknownFieldException.
        while (success) {
            when (val elementIndex = structureDecoder.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> success = false
                0 -> {
                    decodedField = structureDecoder.decodeStringElement(descriptor, 0)
                    mask = mask or 0b1
                }
                1 -> {
                    decodedField1 = structureDecoder.decodeStringElement(descriptor, 1)
                    mask = mask or 0b10
                }
                2 -> {
                    decodedField2 = structureDecoder.decodeStringElement(descriptor, 2)
                    mask = mask or 0b100
                }
                3 -> {
                    // Unlike the string elements, which are read directly, data is decoded as a
                    // whole value through ByteArraySerializer, with the current array passed as
                    // the old value.
                    decodedField3 = structureDecoder.decodeSerializableElement(descriptor, 3, ByteArraySerializer, decodedField3)
                    mask = mask or 0b1000
                }
                4 -> {
                    decodedField4 = structureDecoder.decodeStringElement(descriptor, 4)
                    mask = mask or 0b10000
                }
                5 -> {
                    decodedField5 = structureDecoder.decodeStringElement(descriptor, 5)
                    mask = mask or 0b100000
                }
                else -> throw UnknownFieldException(elementIndex)
            }
        }
        structureDecoder.endStructure(descriptor)
        // Only the low six bits are compared, so the check passes exactly when every element was
        // seen. The actual mask and the full mask both go into the error, so it can name the
        // absent elements.
        if (0b111111 != (mask and 0b111111)) {
            throwMissingFieldException(mask, 0b111111, descriptor)
        }
        // Once the check has passed, the non-null assertions hold, because each bit is set in the
        // same branch that assigns its value.
        return GeobFrameSurrogate(decodedField!!, decodedField1!!, decodedField2!!, decodedField3!!, decodedField4, decodedField5!!)
    }

    override fun serialize(encoder: Encoder, value: GeobFrameSurrogate) {
        var structureEncoder = encoder.beginStructure(descriptor)
        // Elements are written in descriptor order 0 to 5, matching the indexes the decoder reads.
        structureEncoder.encodeStringElement(descriptor, 0, value.mimeType)
        structureEncoder.encodeStringElement(descriptor, 1, value.filename)
        structureEncoder.encodeStringElement(descriptor, 2, value.description)
        structureEncoder.encodeSerializableElement(descriptor, 3, ByteArraySerializer, value.data)
        structureEncoder.encodeStringElement(descriptor, 4, value.id!!)
        structureEncoder.encodeStringElement(descriptor, 5, value.type)
        structureEncoder.endStructure(descriptor)
    }
}
