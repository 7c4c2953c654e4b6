/*
 * Converts LoadErrorFallbackConfig.HttpStatusCode to and from a structure with one required
 * element, statusCodes, a list of ints. Decoding throws a missing-field error when the key is
 * absent and otherwise builds the config from the list. Encoding writes the list through the same
 * list serializer.
 */
package player.serializers

import com.bitmovin.player.api.LoadErrorFallbackConfig
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
internal object HttpStatusCodeSerializer : KSerializer<LoadErrorFallbackConfig.HttpStatusCode> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.bitmovin.player.api.LoadErrorFallbackConfig.HttpStatusCode", null, 1).apply {
            addElement("statusCodes", false)
        }

    override fun deserialize(decoder: Decoder): LoadErrorFallbackConfig.HttpStatusCode {
        // Stays null only while element 0 is unread.
        var statusCodes: List<Int>? = null
        // bits of the elements read so far
        var seen = 0
        decoder.decodeStructure(descriptor) {
            while (true) {
                when (val index = decodeElementIndex(descriptor)) {
                    0 -> {
                        // A repeated key hands the earlier list to the list serializer as its
                        // previous value; the list serializer decides how the two combine.
                        statusCodes = decodeSerializableElement(
                            descriptor, index, ListSerializer(Int.serializer()), statusCodes
                        )
                        seen = 1
                    }
                    CompositeDecoder.DECODE_DONE -> break
                    else -> throw SerializationException("An unknown field for index $index")
                }
            }
        }

        // With one element, seen is either 0 or 1; 0 means the key never appeared and raises the
        // exception naming statusCodes.
        if (seen != 1) {
            throwMissingFieldException(seen, 1, descriptor)
        }
        // The assertion holds once seen is 1, because decodeSerializableElement with a
        // non-nullable list serializer returns a list.
        return LoadErrorFallbackConfig.HttpStatusCode(statusCodes!!)
    }

    override fun serialize(encoder: Encoder, value: LoadErrorFallbackConfig.HttpStatusCode) {
        encoder.encodeStructure(descriptor) {
            encodeSerializableElement(
                descriptor, 0, ListSerializer(Int.serializer()), value.statusCodes
            )
        }
    }
}
