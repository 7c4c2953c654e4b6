/*
 * Writes DateRangeMetadata by copying its id, class label, start date, durations, end-on-next flag
 * and client attributes into a DateRangeMetadataSurrogate, then encoding that with the surrogate's
 * serializer. The descriptor comes from the same serializer, so it describes exactly the structure
 * that is written. Decoding is not supported, because deserialize always throws
 * NotImplementedError.
 */
package player.serializers

import app.metadata.DateRangeMetadata
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object DateRangeMetadataSerializer : KSerializer<DateRangeMetadata> {
  override val descriptor: SerialDescriptor = DateRangeMetadataSurrogate.serializer().descriptor

  override fun deserialize(decoder: Decoder): DateRangeMetadata {
    throw NotImplementedError("Deserializing DateRangeMetadata not implemented")
  }

  override fun serialize(encoder: Encoder, value: DateRangeMetadata) {
    val surrogate = DateRangeMetadataSurrogate(
      id = value.id,
      classLabel = value.classLabel,
      startDate = value.startDate,
      duration = value.duration,
      plannedDuration = value.plannedDuration,
      endOnNext = value.endOnNext,
      clientAttributes = value.clientAttributes
    )
    encoder.encodeSerializableValue(DateRangeMetadataSurrogate.serializer(), surrogate)
  }
}
