/*
 * Converts a media track role to a three-element structure in which schemeIdUri is required and
 * value and id are optional nullable strings. serialize always writes schemeIdUri and writes the
 * other two only when they are non-null or the format asks for defaults. deserialize reads the
 * elements in any order and records only schemeIdUri in its bit mask. It checks that bit after
 * endStructure, before building the role.
 */
package player.serializers

import com.bitmovin.player.api.media.MediaTrackRole
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
internal object MediaTrackRoleSerializer : KSerializer<MediaTrackRole> {
    /**
     * We need to serialize the following structure:
     *
     *  {
     *    "schemeIdUri": "string",
     *    "value": "string",
     *    "id": "string"
     *  }
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.bitmovin.player.api.media.MediaTrackRole",
        null,
        3,
    ).apply {
        addElement("schemeIdUri", false)
        addElement("value", true)
        addElement("id", true)
    }

    override fun serialize(encoder: Encoder, value: MediaTrackRole) {
        val output = encoder.beginStructure(descriptor)
        output.encodeStringElement(descriptor, 0, value.schemeIdUri)

        // With defaults off, a role whose value and id are both null is written with schemeIdUri
        // alone.
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.value != null) {
            output.encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.value)
        }
        if (output.shouldEncodeElementDefault(descriptor, 2) || value.id != null) {
            output.encodeNullableSerializableElement(descriptor, 2, String.serializer(), value.id)
        }

        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): MediaTrackRole {
        val input = decoder.beginStructure(descriptor)
        var schemeIdUri: String? = null
        var value: String? = null
        var id: String? = null
        // Only bit 1 is ever set; the optional elements need no tracking, because when they are
        // absent they simply stay null.
        var seen = 0

        loop@ while (true) {
            when (val field = input.decodeElementIndex(descriptor)) {
                0 -> {
                    schemeIdUri = input.decodeStringElement(descriptor, 0)
                    seen = seen or 1
                }
                1 -> value = input.decodeNullableSerializableElement(descriptor, 1, String.serializer(), value)
                2 -> id = input.decodeNullableSerializableElement(descriptor, 2, String.serializer(), id)
                CompositeDecoder.DECODE_DONE -> break@loop
                else -> throw UnknownFieldException(field)
            }
        }
        input.endStructure(descriptor)
        if ((seen and 1) != 1) {
            throwMissingFieldException(seen, 1, descriptor)
        }
        // For example, input with only schemeIdUri "x" returns MediaTrackRole("x", null, null);
        // input without schemeIdUri throws before this line, so !! cannot fail.
        return MediaTrackRole(schemeIdUri!!, value, id)
    }
}
