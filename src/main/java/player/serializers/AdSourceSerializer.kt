/*
 * Converts AdSource values to and from a structure in which type and tag are required and the two
 * timeout doubles are optional with a default of 8.0. Deserialize tracks the elements it sees in a
 * bit mask, checks only the two required bits, and substitutes 8.0 for any timeout whose bit is
 * still clear. Serialize omits a timeout equal to 8.0 unless the encoder asks for defaults.
 */
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package player.serializers

import com.bitmovin.player.api.advertising.AdSource
import com.bitmovin.player.api.advertising.AdSourceType
import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.throwMissingFieldException

object AdSourceSerializer : KSerializer<AdSource> {
  override val descriptor = PluginGeneratedSerialDescriptor(
    "com.bitmovin.player.api.advertising.AdSource",
    null,
    4
  ).also {
    it.addElement("type", false)
    it.addElement("tag", false)
    it.addElement("vastLoadTimeout", true)
    it.addElement("videoLoadTimeout", true)
  }

  override fun deserialize(decoder: Decoder): AdSource {
    var index = 0
    // Bits 1 and 2 are the required type and tag; bits 4 and 8 only record whether each timeout
    // was present.
    var set = 0
    var vastLoadTimeout = 0.0
    var videoLoadTimeout = 0.0
    var type: AdSourceType? = null
    var tag: String? = null
    decoder.beginStructure(descriptor).also {
      while (true) {
        index = it.decodeElementIndex(descriptor)
        when (index) {
          -1 -> break
          0 -> {
            type = it.decodeSerializableElement(descriptor, 0, AdSourceType.serializer(), type)
            set = set or 1
          }
          1 -> {
            tag = it.decodeStringElement(descriptor, 1)
            set = set or 2
          }
          2 -> {
            vastLoadTimeout = it.decodeDoubleElement(descriptor, 2)
            set = set or 4
          }
          3 -> {
            videoLoadTimeout = it.decodeDoubleElement(descriptor, 3)
            set = set or 8
          }
          else -> throw UnknownFieldException(index)
        }
      }
    }.endStructure(descriptor)

    // Masking with 3 ignores the timeout bits. A set of 11 (type, tag, videoLoadTimeout) gives 3
    // and passes, while a set of 13 lacks tag and throws.
    if (3 != set and 3) {
      throwMissingFieldException(set, 3, descriptor)
    }

    // Optional timeouts that were not present fall back to 8.0
    return AdSource(
      type!!,
      tag!!,
      if ((set and 4) == 0) 8.0 else vastLoadTimeout,
      if ((set and 8) == 0) 8.0 else videoLoadTimeout
    )
  }

  override fun serialize(encoder: Encoder, value: AdSource) {
    encoder.beginStructure(descriptor).also {
      it.encodeSerializableElement(descriptor, 0, AdSourceType.serializer(), value.type)
      it.encodeStringElement(descriptor, 1, value.tag)
      // The comparison collapses to -1, 0 or 1 and only whether it is zero matters. The timeout is
      // therefore written whenever it differs from 8.0, for example 10.0, and skipped at exactly
      // 8.0.
      if (it.shouldEncodeElementDefault(descriptor, 2) || 8.0.compareTo(value.vastLoadTimeout).let { less ->
          if (less == 0) 0 else if (less < 0) -1 else 1
        } != 0
      ) {
        it.encodeDoubleElement(descriptor, 2, value.vastLoadTimeout)
      }

      if (it.shouldEncodeElementDefault(descriptor, 3) || 8.0.compareTo(value.videoLoadTimeout).let { less ->
          if (less == 0) 0 else if (less < 0) -1 else 1
        } != 0
      ) {
        it.encodeDoubleElement(descriptor, 3, value.videoLoadTimeout)
      }
    }.endStructure(descriptor)
  }
}
