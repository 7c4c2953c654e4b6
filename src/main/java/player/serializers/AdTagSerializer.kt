// The library's enum serializer factory is not public API
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package player.serializers

import ads2.AdTag
import ads2.AdTagType
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.createSimpleEnumSerializer
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * Serializer for AdTag with two required elements, url at index 0 and type at index 1; the
 * descriptor, deserialize and serialize must keep these indices in step.
 */
@OptIn(InternalSerializationApi::class)
internal object AdTagSerializer : KSerializer<AdTag> {

    /**
     * Enum serializer over every AdTagType constant; its descriptor describes the type element,
     * and the same instance is used when decoding and encoding.
     */
    private val adTagTypeSerializer =
        createSimpleEnumSerializer("com.bitmovin.player.api.advertising.AdTagType", AdTagType.values())

    override val descriptor = buildClassSerialDescriptor("com.bitmovin.player.api.advertising.AdTag") {
        element("url", String.serializer().descriptor)
        element("type", adTagTypeSerializer.descriptor)
    }

    override fun deserialize(decoder: Decoder): AdTag {
        var url: String? = null
        var type: AdTagType? = null
        // Bit mask of decoded elements: bit 1 for url, bit 2 for type.
        var seen = 0

        decoder.decodeStructure(descriptor) {
            loop@ while (true) {
                // Elements may arrive in any order; the decoder hands back each element's index
                // until DECODE_DONE.
                when (val index = decodeElementIndex(descriptor)) {
                    0 -> {
                        url = decodeStringElement(descriptor, index)
                        seen = seen or 1
                    }
                    1 -> {
                        type = decodeSerializableElement(descriptor, index, adTagTypeSerializer, type)
                        seen = seen or 2
                    }
                    CompositeDecoder.DECODE_DONE -> break@loop
                    else -> throw UnknownFieldException(index)
                }
            }
        }

        // Both bits must be set. For example, input with only url gives seen = 1, and 1 and 3 = 1,
        // not 3, so the missing type is reported here instead of failing at the !! below.
        if (3 != (seen and 3)) {
            throwMissingFieldException(seen, 3, descriptor)
        }
        return AdTag(
            url = url!!,
            type = type!!
        )
    }

    override fun serialize(encoder: Encoder, value: AdTag) {
        encoder.encodeStructure(descriptor) {
            // Both elements are always written, so every encoded AdTag passes the required-field
            // check in deserialize.
            encodeStringElement(descriptor, 0, value.url)
            encodeSerializableElement(descriptor, 1, adTagTypeSerializer, value.type)
        }
    }
}
