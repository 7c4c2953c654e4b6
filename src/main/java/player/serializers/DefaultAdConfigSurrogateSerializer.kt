/*
 * Converts DefaultAdConfigSurrogate to and from a one-element structure holding a nullable double,
 * replaceContentDuration. As a GeneratedSerializer, it supplies the descriptor with its child
 * serializers. Decoding does no missing-field check of its own; instead it passes the seen bits to
 * the surrogate constructor along with the value. Encoding always writes the element, null
 * included.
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
internal object DefaultAdConfigSurrogateSerializer : GeneratedSerializer<DefaultAdConfigSurrogate> {
    /**
     * Passing this lets the descriptor take element descriptors from childSerializers, whose array
     * order must match the addElement order.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.bitmovin.player.json.serializers.DefaultAdConfigSurrogate", this, 1).apply {
            addElement("replaceContentDuration", false)
        }

    /**
     * One entry per element, in index order.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(Double.serializer().nullable)

    override fun deserialize(decoder: Decoder): DefaultAdConfigSurrogate {
        var replaceContentDuration: Double? = null
        // bits of the elements read so far, handed to the surrogate
        var seen = 0

        decoder.decodeStructure(descriptor) {
            while (true) {
                when (val index = decodeElementIndex(descriptor)) {
                    0 -> {
                        replaceContentDuration = decodeNullableSerializableElement(
                            descriptor, 0, Double.serializer(), replaceContentDuration
                        )
                        // With a single element, plain assignment gives the same result as or-ing
                        // bit 1; a repeated key leaves seen at 1 and keeps the later value.
                        seen = 1
                    }
                    CompositeDecoder.DECODE_DONE -> break
                    else -> throw SerializationException("An unknown field for index $index")
                }
            }
        }

        // Seen is 0 when the key was absent and 1 when it was present, even with a null value. So
        // the two cases reach the constructor differently, although replaceContentDuration is null
        // in both.
        return DefaultAdConfigSurrogate(seen, replaceContentDuration)
    }

    override fun serialize(encoder: Encoder, value: DefaultAdConfigSurrogate) {
        encoder.encodeStructure(descriptor) {
            encodeNullableSerializableElement(descriptor, 0, Double.serializer(), value.replaceContentDuration)
        }
    }
}
