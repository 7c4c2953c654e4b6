/*
 * Reads and writes an ApicFrameSurrogate as a six-field structure: MIME type, optional
 * description, integer picture type, picture bytes, id and type. Decoding accepts the keys in any
 * order and sets one mask bit per key seen. It builds the surrogate only after all six bits are
 * present, and unknown indexes throw. Encoding writes all six elements in index order, including a
 * null description written explicitly, so its output carries every key the decoder requires.
 * childSerializers lists the same element serializers by index.
 */
@file:OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package player.serializers

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ByteArraySerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.throwMissingFieldException

internal object ApicFrameSurrogateSerializer : GeneratedSerializer<ApicFrameSurrogate> {
     /**
      * Built with this, so the element descriptors come from childSerializers below.
      */
     override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.bitmovin.player.json.serializers.ApicFrameSurrogate",
        this,
        6
    ).apply {
        addElement("mimeType", false)
        addElement("description", false)
        addElement("pictureType", false)
        addElement("pictureData", false)
        addElement("id", false)
        addElement("type", false)
    }


    override fun deserialize(decoder: Decoder): ApicFrameSurrogate {
        val compositeDecoder: CompositeDecoder = decoder.beginStructure(descriptor)

        var mask = 0
        var mimeType: String? = null
        var description: String? = null
        // pictureType is a plain Int defaulting to 0; only bit 4 of the mask shows that it was
        // really read.
        var pictureType = 0
        var pictureData: ByteArray? = null
        var id: String? = null
        var type: String? = null

        while (true) {
            when (val index = compositeDecoder.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> {
                    compositeDecoder.endStructure(descriptor)
                    // 63 is the bits 1 through 32 combined, one per element. Input lacking type
                    // leaves mask at 31, 63 and 31 gives 31, and throwMissingFieldException names
                    // the absent field from the descriptor.
                    if ((63 and mask) != 63) {
                        throwMissingFieldException(mask, 63, descriptor)
                    }
                    return ApicFrameSurrogate(
                        mimeType!!,
                        description,
                        pictureType,
                        pictureData!!,
                        id!!,
                        type!!
                    )
                }

                0 -> {
                    mimeType = compositeDecoder.decodeStringElement(descriptor, 0)
                    mask = mask or 1
                }

                1 -> {
                    // description is nullable, yet its key is required; an explicit null still
                    // sets bit 2.
                    description = compositeDecoder.decodeNullableSerializableElement<String>(
                        descriptor,
                        1,
                        String.serializer(),
                        description
                    )
                    mask = mask or 2
                }

                2 -> {
                    pictureType = compositeDecoder.decodeIntElement(descriptor, 2)
                    mask = mask or 4
                }

                3 -> {
                    // ByteArraySerializer handles the picture bytes; how they appear, such as a
                    // JSON array of numbers, is up to the format.
                    pictureData = compositeDecoder.decodeSerializableElement<ByteArray>(
                        descriptor,
                        3,
                        ByteArraySerializer(),
                        pictureData
                    )
                    mask = mask or 8
                }

                4 -> {
                    id = compositeDecoder.decodeStringElement(descriptor, 4)
                    mask = mask or 16
                }

                5 -> {
                    type = compositeDecoder.decodeStringElement(descriptor, 5)
                    mask = mask or 32
                }

                else -> throw UnknownFieldException(index)
            }
        }
    }

    override fun serialize(encoder: Encoder, value: ApicFrameSurrogate) {
        val compositeEncoder: CompositeEncoder = encoder.beginStructure(descriptor)
        compositeEncoder.encodeStringElement(descriptor, 0, value.mimeType)
        // description goes through the nullable element call, so null is written explicitly
        // instead of skipped.
        compositeEncoder.encodeNullableSerializableElement(
            descriptor,
            1,
            String.serializer(),
            value.description
        )
        compositeEncoder.encodeIntElement(descriptor, 2, value.pictureType)
        compositeEncoder.encodeSerializableElement(
            descriptor,
            3,
            ByteArraySerializer(),
            value.pictureData
        )
        compositeEncoder.encodeStringElement(descriptor, 4, value.id)
        compositeEncoder.encodeStringElement(descriptor, 5, value.type)
        compositeEncoder.endStructure(descriptor)
    }

    /**
     * The order must line up with descriptor indexes 0 to 5; index 1 is nullable to match
     * description.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            String.serializer(),
            String.serializer().nullable,
            Int.serializer(),
            ByteArraySerializer(),
            String.serializer(),
            String.serializer()
        )
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray()
    }
}
