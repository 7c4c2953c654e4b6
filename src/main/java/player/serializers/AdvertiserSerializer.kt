/*
 * Converts Advertiser to and from a two-element structure of name and id, both nullable strings.
 * Decoding accepts the elements in any order and sets bit 1 for name and bit 2 for id. It throws a
 * missing-field error unless both keys were present, even if their values are null. Encoding
 * always writes both elements, nulls included.
 */
package player.serializers

import ad.metadata.Advertiser
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
object AdvertiserSerializer : KSerializer<Advertiser> {
    /**
     * Indices 0 and 1 must match the ones used in both methods; neither element is marked
     * optional.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.bitmovin.player.api.advertising.vast.Advertiser", null, 2).apply {
            addElement("name", false)
            addElement("id", false)
        }

    override fun deserialize(decoder: Decoder): Advertiser {
        var name: String? = null
        var id: String? = null
        // bits of the elements read so far
        var seen = 0

        decoder.decodeStructure(descriptor) {
            while (true) {
                when (val index = decodeElementIndex(descriptor)) {
                    0 -> {
                        name = decodeNullableSerializableElement(descriptor, 0, String.serializer(), name)
                        seen = seen or 1
                    }
                    1 -> {
                        id = decodeNullableSerializableElement(descriptor, 1, String.serializer(), id)
                        seen = seen or 2
                    }
                    CompositeDecoder.DECODE_DONE -> break
                    else -> throw SerializationException("An unknown field for index $index")
                }
            }
        }

        // A key that is present with a null value still sets its bit, so input giving both name
        // and id as null passes. Input with only name gives seen = 1, and 1 and 3 = 1, which
        // fails.
        if ((seen and 3) != 3) {
            throwMissingFieldException(seen, 3, descriptor)
        }
        return Advertiser(name = name, id = id)
    }

    override fun serialize(encoder: Encoder, value: Advertiser) {
        encoder.encodeStructure(descriptor) {
            encodeNullableSerializableElement(descriptor, 0, String.serializer(), value.name)
            encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.id)
        }
    }
}
