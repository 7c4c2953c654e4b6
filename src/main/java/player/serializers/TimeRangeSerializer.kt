/*
 * Converts time ranges to and from a surrogate with start, end and length fields, so the encoded
 * format is the surrogate's generated one.
 */
package player.serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import time.TimeRange

internal object TimeRangeSerializer : KSerializer<TimeRange> {
    /**
     * Reusing the surrogate's descriptor keeps the declared shape equal to what serialize writes.
     */
    override val descriptor: SerialDescriptor = TimeRangeSurrogate.serializer().descriptor

    /**
     * end comes from endInclusive; length is written as well.
     */
    override fun serialize(encoder: Encoder, value: TimeRange) {
        encoder.encodeSerializableValue(
            TimeRangeSurrogate.serializer(),
            TimeRangeSurrogate(
                start = value.start,
                end = value.endInclusive,
                length = value.length,
            )
        )
    }

    override fun deserialize(decoder: Decoder): TimeRange {
        return decoder.decodeSerializableValue(TimeRangeSurrogate.serializer()).let {
            // Arguments are passed by position as start, end, length.
            TimeRange(it.start, it.end, it.length)
        }
    }
}
