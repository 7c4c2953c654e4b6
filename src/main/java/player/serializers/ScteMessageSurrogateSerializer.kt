/*
 * Converts ScteMessageSurrogate to a structure of key, a nullable value and type, all three
 * required. As GeneratedSerializer requires, childSerializers lists the element serializers in
 * descriptor order. Decoding gathers elements in any order, sets one bit for each and throws if
 * any is absent; serialize writes the three elements in index order.
 */
package player.serializers

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
internal object ScteMessageSurrogateSerializer : GeneratedSerializer<ScteMessageSurrogate> {

    override val descriptor = buildClassSerialDescriptor("com.bitmovin.player.json.serializers.ScteMessageSurrogate") {
        element("key", String.serializer().descriptor)
        element("value", String.serializer().nullable.descriptor)
        element("type", String.serializer().descriptor)
    }

    /**
     * The order must match the descriptor's element indices 0 to 2.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf<KSerializer<*>>(
        String.serializer(),
        String.serializer().nullable,
        String.serializer()
    )

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray()
    }

    override fun deserialize(decoder: Decoder): ScteMessageSurrogate {
        var key: String? = null // required in type definition
        var value: String? = null
        var type: String? = null // required in type definition
        var seen = 0

        decoder.decodeStructure(descriptor) {
            loop@ while (true) {
                when (val index = decodeElementIndex(descriptor)) {
                    0 -> {
                        key = decodeStringElement(descriptor, index)
                        seen = seen or 1
                    }
                    1 -> {
                        // Uses the non-null String serializer, because
                        // decodeNullableSerializableElement reads the null marker itself; an
                        // explicit null still sets bit 2.
                        value = decodeNullableSerializableElement(descriptor, index, String.serializer(), value)
                        seen = seen or 2
                    }
                    2 -> {
                        type = decodeStringElement(descriptor, index)
                        seen = seen or 4
                    }
                    CompositeDecoder.DECODE_DONE -> break@loop
                    else -> throw UnknownFieldException(index)
                }
            }
        }

        // seen must equal 7. key!! below depends on bit 1 being set.
        if (7 != (seen and 7)) {
            // For example, key and type without value give seen = 5, and 5 and 7 = 5, so the
            // absent value element is reported even though value may be null.
            throwMissingFieldException(seen, 7, descriptor)
        }
        return ScteMessageSurrogate(
            key = key!!,
            value = value
        )
    }

    override fun serialize(encoder: Encoder, value: ScteMessageSurrogate) {
        encoder.encodeStructure(descriptor) {
            encodeStringElement(descriptor, 0, value.key)
            // The element is written even when value.value is null, because decode treats an
            // absent value as an error.
            encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.value)
            encodeStringElement(descriptor, 2, value.type)
        }
    }
}
