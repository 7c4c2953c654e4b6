/*
 * Gives the Custom load-error fallback config a serializer that writes it as an empty structure.
 * On reading, it consumes that structure but produces no Custom.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package player.serializers

import com.bitmovin.player.api.LoadErrorFallbackConfig.Custom
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

object CustomLoadErrorFallbackConfigSerializer : KSerializer<Custom> {
  /**
   * The descriptor has zero elements, so serialize writes an empty object, for example {} in JSON.
   */
  override val descriptor: SerialDescriptor =
    PluginGeneratedSerialDescriptor("com.bitmovin.player.api.LoadErrorFallbackConfig.Custom", null, 0)

  /**
   * The structure is consumed first, so any element inside it raises UnknownFieldException; only
   * an empty structure reaches the throw below.
   */
  override fun deserialize(decoder: Decoder): Custom {
    decoder.decodeStructure(descriptor) {
      while (true) {
        when (val index = decodeElementIndex(descriptor)) {
          CompositeDecoder.DECODE_DONE -> break
          else -> throw UnknownFieldException(index)
        }
      }
    }

    // Custom takes an argument that is not serialized, so it cannot be restored
    throw NullPointerException()
  }

  override fun serialize(encoder: Encoder, value: Custom) {
    encoder.encodeStructure(descriptor) {
      // no implementation necessary
    }
  }
}
