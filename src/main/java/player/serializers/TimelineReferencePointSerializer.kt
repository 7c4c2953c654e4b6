/*
 * Writes a timeline reference point as the lowercase string "start" or "end" and reads it back the
 * same way.
 */
package player.serializers

import com.bitmovin.player.api.source.TimelineReferencePoint
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object TimelineReferencePointSerializer : KSerializer<TimelineReferencePoint> {
    override val descriptor: SerialDescriptor
        get() = PrimitiveSerialDescriptor("TimelineReferencePoint", PrimitiveKind.STRING)

    /**
     * Any other string, such as "END" or "middle", decodes to Start rather than throwing; matching
     * is exact, so case matters.
     */
    override fun deserialize(decoder: Decoder): TimelineReferencePoint = when (decoder.decodeString()) {
        "start" -> TimelineReferencePoint.Start
        "end" -> TimelineReferencePoint.End
        else -> TimelineReferencePoint.Start
    }

    /**
     * The when needs no else branch because it covers both Start and End.
     */
    override fun serialize(encoder: Encoder, value: TimelineReferencePoint) = encoder.encodeString(
        when (value) {
            TimelineReferencePoint.Start -> "start"
            TimelineReferencePoint.End -> "end"
        },
    )
}
