/*
 * Converts a CueEventSurrogate to and from a structure of six elements: start and end as doubles,
 * optional text and html strings, an optional image, and the vtt properties. Encoding writes the
 * elements in index order and leaves out text, html and image when they are null. Decoding accepts
 * the elements in any order and records each one seen as a bit in a mask. It then passes that mask
 * and the values to the surrogate's constructor. The file-level suppressions let the code reach
 * kotlinx.serialization internal declarations such as the descriptor class and
 * UnknownFieldException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class)

package player.serializers

import android.graphics.Bitmap
import app.subtitle.vtt.VttProperties
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.DoubleSerializer
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.StringSerializer

internal object CueEventSurrogateSerializer : GeneratedSerializer<CueEventSurrogate> {
    /**
     * The order of the addElement calls fixes the indexes that every encode and decode call below
     * relies on. A true flag marks an element optional, so text, html and image may be absent from
     * input.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.bitmovin.player.json.serializers.CueEventSurrogate", this, 6).apply {
            addElement("start", false)
            addElement("end", false)
            addElement("text", true)
            addElement("html", true)
            addElement("image", true)
            addElement("vtt", false)
        }

    /**
     * Start, end, text and html use built-in serializers. The image and vtt serializers come from
     * the surrogate's lazily held array at indexes 4 and 5, and the image one is made nullable to
     * match its optional element.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        var serializers = CueEventSurrogate.childSerializers
        return arrayOf(
            DoubleSerializer,
            DoubleSerializer,
            StringSerializer.nullable,
            StringSerializer.nullable,
            serializers[4].value.nullable,
            serializers[5].value,
        )
    }

    override fun typeParametersSerializers() = EMPTY_SERIALIZER_ARRAY

    override fun deserialize(decoder: Decoder): CueEventSurrogate {
        var structureDecoder = decoder.beginStructure(descriptor)
        val serializers = CueEventSurrogate.childSerializers
        var success = true
        // Bit n is set when element n is read. For example, input with only start, end and vtt
        // gives 0b100011. No missing-field check runs here, so an unread element keeps the 0.0 or
        // null set just below.
        var mask = 0
        var decodedField = 0.0
        var decodedField1 = 0.0
        var decodedField2: String? = null
        var decodedField3: String? = null
        var decodedField4: Bitmap? = null
        var decodedField5: VttProperties? = null
        // Reads until decodeElementIndex returns -1. A repeated element overwrites the earlier
        // value, and any index above 5 throws UnknownFieldException.
        while (success) {
            when (val elementIndex = structureDecoder.decodeElementIndex(descriptor)) {
                -1 -> success = false
                0 -> {
                    decodedField = structureDecoder.decodeDoubleElement(descriptor, 0)
                    mask = mask or 0b1
                }
                1 -> {
                    decodedField1 = structureDecoder.decodeDoubleElement(descriptor, 1)
                    mask = mask or 0b10
                }
                2 -> {
                    decodedField2 = structureDecoder.decodeNullableSerializableElement(descriptor, 2, StringSerializer, decodedField2)
                    mask = mask or 0b100
                }
                3 -> {
                    decodedField3 = structureDecoder.decodeNullableSerializableElement(descriptor, 3, StringSerializer, decodedField3)
                    mask = mask or 0b1000
                }
                4 -> {
                    // Passes the current value as the old value, which formats that merge into an
                    // existing value can use.
                    decodedField4 = structureDecoder.decodeNullableSerializableElement(descriptor, 4, serializers[4].value, decodedField4)
                    mask = mask or 0b10000
                }
                5 -> {
                    decodedField5 = structureDecoder.decodeSerializableElement(descriptor, 5, serializers[5].value, decodedField5)
                    mask = mask or 0b100000
                }
                else -> throw UnknownFieldException(elementIndex)
            }
        }
        structureDecoder.endStructure(descriptor)
        return CueEventSurrogate(mask, decodedField, decodedField1, decodedField2, decodedField3, decodedField4, decodedField5)
    }

    override fun serialize(encoder: Encoder, value: CueEventSurrogate) {
        var structureEncoder = encoder.beginStructure(descriptor)
        structureEncoder.encodeDoubleElement(descriptor, 0, value.start)
        structureEncoder.encodeDoubleElement(descriptor, 1, value.end)
        // A null text, html or image is left out of the output rather than written as null, and
        // the decoder then sees it as an absent element.
        value.text?.run {
            structureEncoder.encodeNullableSerializableElement(descriptor, 2, StringSerializer, this)
        }
        value.html?.run {
            structureEncoder.encodeNullableSerializableElement(descriptor, 3, StringSerializer, this)
        }
        val serializers = CueEventSurrogate.childSerializers
        value.image?.run {
            structureEncoder.encodeNullableSerializableElement(descriptor, 4, serializers[4].value, this)
        }
        structureEncoder.encodeSerializableElement(descriptor, 5, serializers[5].value, value.vtt)
        structureEncoder.endStructure(descriptor)
    }
}
