/*
 * Writes an OfflineWarningCode as just its code string; reading one back is not supported and
 * throws NotImplementedError.
 */
package player.serializers

import offline.OfflineWarningCode
import Ie.KSerializer
import Le.Decoder
import Le.Encoder
import Mc.NotImplementedError

object OfflineWarningCodeSerializer : KSerializer<OfflineWarningCode> {
  override val descriptor = rg.a_2.f("OfflineWarningCode", Ke.e_2.g)

  override fun deserialize(decoder: Decoder): OfflineWarningCode {
    throw NotImplementedError("Deserialization of OfflineWarningCode not implemented")
  }

  override fun serialize(encoder: Encoder, value: OfflineWarningCode) {
    // Only the code string is written, so the encoded form is a plain string rather than a
    // structure.
    encoder.encodeString(value.code)
  }
}
