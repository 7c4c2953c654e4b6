/*
 * Writes an OfflineErrorCode as a single string, its code value, and declares a primitive string
 * descriptor to match. Reading is not supported, because deserialize always throws
 * NotImplementedError.
 */
package player.serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import offline.OfflineErrorCode

internal object OfflineErrorCodeSerializer : KSerializer<OfflineErrorCode> {
  override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("OfflineErrorCode", PrimitiveKind.STRING)

  override fun deserialize(decoder: Decoder): OfflineErrorCode {
    throw NotImplementedError("Deserialization of OfflineErrorCode not implemented")
  }

  override fun serialize(encoder: Encoder, value: OfflineErrorCode) {
    // Only code is written, so no other property of the error code appears in the output.
    encoder.encodeString(value.code)
  }
}
