/*
 * Writes a VttPosition as a number when it is a VttPositionPercent, taken from its percent value,
 * and as the string "auto" for any other kind.
 */
package player.serializers

import app.subtitle.vtt.VttPosition
import app.subtitle.vtt.VttPositionPercent
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object VttPositionSerializer : KSerializer<VttPosition> {
    override val descriptor: SerialDescriptor = VttPosition.serializer().descriptor

    override fun serialize(encoder: Encoder, value: VttPosition) {
        // The output type depends on the value: a VttPositionPercent with percent 50.0 is written
        // as 50.0, and every other position as "auto".
        if (value is VttPositionPercent) {
            encoder.encodeDouble(value.percent)
        } else {
            encoder.encodeString("auto")
        }
    }

    override fun deserialize(decoder: Decoder): VttPosition {
        throw NotImplementedError("Deserializing VttPosition not implemented")
    }
}
