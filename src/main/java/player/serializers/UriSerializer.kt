/*
 * Represents an android.net.Uri as a single string: encoding writes Uri.toString(), and decoding
 * passes the decoded string to UriUtil.toUri.
 */
package player.serializers

import android.net.Uri
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import player.util.UriUtil

object UriSerializer : KSerializer<Uri> {
  /**
   * A primitive STRING descriptor, so formats write a bare string rather than an object.
   */
  override val descriptor = PrimitiveSerialDescriptor("Uri", PrimitiveKind.STRING)

  override fun deserialize(decoder: Decoder): Uri {
    return UriUtil.toUri(decoder.decodeString())
  }

  override fun serialize(encoder: Encoder, value: Uri) {
    encoder.encodeString(value.toString())
  }
}
