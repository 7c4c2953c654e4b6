/*
 * Encodes a subtitle LineMode as a bare value rather than a structure; decoding throws
 * NotImplementedError.
 */
package player.serializers

import app.subtitle.vtt.LineMode
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object VttLineSerializer : KSerializer<LineMode> {
    override val descriptor: SerialDescriptor = LineMode.serializer().descriptor

    override fun serialize(encoder: Encoder, value: LineMode) {
        // A LineNumber whose lineNumber is 3 is written as the Int 3; every other LineMode subtype
        // becomes the string "auto", so the output cannot tell those subtypes apart.
        when (value) {
            is LineMode.LineNumber -> encoder.encodeInt(value.lineNumber)
            else -> encoder.encodeString("auto")
        }
    }

    override fun deserialize(decoder: Decoder): LineMode {
        throw NotImplementedError("Deserializing VttLine not implemented")
    }
}
