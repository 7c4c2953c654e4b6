/*
 * Maps CafSourceOptions to a structure of two required booleans, withCredentials and
 * manifestWithCredentials. deserialize reads the elements in whatever order the decoder yields
 * them, sets one bit per element and fails through throwMissingFieldException unless both bits are
 * present. serialize always writes both, so its output passes that check.
 */
package player.serializers

import com.bitmovin.player.casting.data.caf.CafSourceOptions
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
internal object CafSourceOptionsSerializer : KSerializer<CafSourceOptions> {
    override val descriptor = buildClassSerialDescriptor("com.bitmovin.player.casting.data.caf.CafSourceOptions") {
        element("withCredentials", Boolean.serializer().descriptor)
        element("manifestWithCredentials", Boolean.serializer().descriptor)
    }

    override fun deserialize(decoder: Decoder): CafSourceOptions {
        // The false start values never reach the result, since a missing element makes the seen
        // check throw.
        var withCredentials: Boolean = false
        var manifestWithCredentials: Boolean = false
        var seen = 0

        decoder.decodeStructure(descriptor) {
            loop@ while (true) {
                when (val index = decodeElementIndex(descriptor)) {
                    0 -> {
                        withCredentials = decodeBooleanElement(descriptor, index)
                        // Bit 1 marks withCredentials and bit 2 manifestWithCredentials; a
                        // repeated element overwrites the earlier value and sets the same bit
                        // again.
                        seen = seen or 1
                    }
                    1 -> {
                        manifestWithCredentials = decodeBooleanElement(descriptor, index)
                        seen = seen or 2
                    }
                    // Any index other than 0, 1 or DECODE_DONE is rejected as an unknown field.
                    CompositeDecoder.DECODE_DONE -> break@loop
                    else -> throw UnknownFieldException(index)
                }
            }
        }

        // For example, with only withCredentials present seen = 1, and 1 and 3 = 1, so
        // manifestWithCredentials is named as missing through the descriptor.
        if (3 != (seen and 3)) {
            throwMissingFieldException(seen, 3, descriptor)
        }
        return CafSourceOptions(
            withCredentials = withCredentials,
            manifestWithCredentials = manifestWithCredentials
        )
    }

    override fun serialize(encoder: Encoder, value: CafSourceOptions) {
        encoder.encodeStructure(descriptor) {
            encodeBooleanElement(descriptor, 0, value.withCredentials)
            encodeBooleanElement(descriptor, 1, value.manifestWithCredentials)
        }
    }
}
