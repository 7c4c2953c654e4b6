/*
 * Hand-written serializer that writes and reads an HttpHeader as a two-element structure: name at
 * index 0 and value at index 1, both nullable strings. The descriptor, childSerializers and the
 * indices used in serialize and deserialize must agree, so adding a field means changing all of
 * them together. Deserialization accepts the elements in any order and leaves absent ones null.
 */
package player.serializers

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
internal object HttpHeaderSerializer : GeneratedSerializer<HttpHeader> {
    /**
     * This fixed serial name is what formats report for the structure, independent of HttpHeader's
     * own package.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.bitmovin.player.json.serializers.HttpHeader") {
            element("name", String.serializer().nullable.descriptor)
            element("value", String.serializer().nullable.descriptor)
        }

    /**
     * Element serializers in descriptor order, so entry 0 is name and entry 1 is value.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer().nullable,
        String.serializer().nullable
    )

    override fun serialize(
        encoder: Encoder,
        value: HttpHeader
    ) {
        val composite = encoder.beginStructure(descriptor)
        // The nullable encode calls write a null name or value as an explicit null instead of
        // failing.
        composite.encodeNullableSerializableElement(descriptor, 0, String.serializer(), value.name)
        composite.encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.value)
        composite.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): HttpHeader {
        val composite = decoder.beginStructure(descriptor)
        var name: String? = null
        var value: String? = null
        // Reads indices until DECODE_DONE; for input containing only value "x", name stays null
        // and the result is HttpHeader(name = null, value = "x").
        loop@ while (true) {
            // Any index other than 0, 1 or DECODE_DONE throws SerializationException.
            when (val index = composite.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@loop
                0 -> name = composite.decodeNullableSerializableElement(descriptor, 0, String.serializer(), name)
                1 -> value = composite.decodeNullableSerializableElement(descriptor, 1, String.serializer(), value)
                else -> throw SerializationException("An unknown field for index $index")
            }
        }
        // The structure is closed after the loop and before the HttpHeader is built, so the
        // decoder finishes the object before the result is returned.
        composite.endStructure(descriptor)
        return HttpHeader(
            name = name,
            value = value
        )
    }
}
