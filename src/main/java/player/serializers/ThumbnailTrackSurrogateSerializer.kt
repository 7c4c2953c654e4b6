/*
 * Converts ThumbnailTrackSurrogate to and from a structure of url, id and default, all nullable.
 * Decoding reads elements in any order and notes each with a bit in seen. It passes those bits to
 * the surrogate constructor without a missing-field check of its own. Encoding always writes url
 * but writes id and default only when they are non-null, so null and absent look the same in the
 * output.
 */
package player.serializers

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
internal object ThumbnailTrackSurrogateSerializer : GeneratedSerializer<ThumbnailTrackSurrogate> {
    /**
     * Passing this lets the descriptor take element descriptors from childSerializers. Url is not
     * marked optional, while id and default are.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.bitmovin.player.json.serializers.ThumbnailTrackSurrogate", this, 3).apply {
            addElement("url", false)
            addElement("id", true)
            addElement("default", true)
        }

    /**
     * Order matches the element indices: url, id, default.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer().nullable,
        String.serializer().nullable,
        Boolean.serializer().nullable
    )

    override fun deserialize(decoder: Decoder): ThumbnailTrackSurrogate {
        var url: String? = null
        var id: String? = null
        // The element is named default in the format and isDefault here.
        var isDefault: Boolean? = null
        // bits of the elements read so far, handed to the surrogate
        var seen = 0

        decoder.decodeStructure(descriptor) {
            while (true) {
                when (val index = decodeElementIndex(descriptor)) {
                    0 -> {
                        url = decodeNullableSerializableElement(descriptor, 0, String.serializer(), url)
                        seen = seen or 1
                    }
                    1 -> {
                        id = decodeNullableSerializableElement(descriptor, 1, String.serializer(), id)
                        seen = seen or 2
                    }
                    2 -> {
                        isDefault = decodeNullableSerializableElement(descriptor, 2, Boolean.serializer(), isDefault)
                        seen = seen or 4
                    }
                    CompositeDecoder.DECODE_DONE -> break
                    else -> throw SerializationException("An unknown field for index $index")
                }
            }
        }

        // Bits are 1 for url, 2 for id and 4 for default. Example: input with url and default only
        // is passed as seen = 5, with bit 2 unset for the absent id.
        return ThumbnailTrackSurrogate(seen, url, id, isDefault)
    }

    override fun serialize(encoder: Encoder, value: ThumbnailTrackSurrogate) {
        encoder.encodeStructure(descriptor) {
            encodeNullableSerializableElement(descriptor, 0, String.serializer(), value.url)
            val id = value.id
            // A null id is skipped rather than written as null, whatever the encoder's
            // default-value setting; decoding such output leaves bit 2 unset.
            if (id != null) {
                encodeNullableSerializableElement(descriptor, 1, String.serializer(), id)
            }
            val isDefault = value.isDefault
            if (isDefault != null) {
                encodeNullableSerializableElement(descriptor, 2, Boolean.serializer(), isDefault)
            }
        }
    }
}
