/*
 * Converts an AudioQualityAdded event to and from a one-element structure holding its
 * audioQuality. AudioQuality is handled contextually, so its serializer is taken from the format's
 * serializers module at use time, with no fallback given.
 */
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package player.serializers

import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.throwMissingFieldException
import com.bitmovin.player.api.media.audio.quality.AudioQuality
import player.event.AudioQualityAdded

object AudioQualityAddedSerializer : KSerializer<AudioQualityAdded> {
  override val descriptor = PluginGeneratedSerialDescriptor(
    "com.bitmovin.player.api.event.SourceEvent.AudioQualityAdded",
    null,
    1
  ).also {
    it.addElement("audioQuality", false)
  }

  override fun deserialize(decoder: Decoder): AudioQualityAdded {
    var index = 0
    var set = 0
    var audioQuality: AudioQuality? = null
    decoder.beginStructure(descriptor).also {
      while (true) {
        index = it.decodeElementIndex(descriptor)
        when (index) {
          -1 -> break
          0 -> {
            audioQuality = it.decodeSerializableElement(descriptor, 0, ContextualSerializer(AudioQuality::class, null, emptyArray()), audioQuality)
            // With only one element, the flag is assigned rather than ORed. If audioQuality never
            // appears, set stays 0 and the check below throws, so the non-null assertion on return
            // is reached only after the element was decoded.
            set = 1
          }
          else -> throw UnknownFieldException(index)
        }
      }
    }.endStructure(descriptor)

    if (1 != set) {
      throwMissingFieldException(set, 1, descriptor)
    }

    return AudioQualityAdded(audioQuality!!)
  }

  override fun serialize(encoder: Encoder, value: AudioQualityAdded) {
    encoder.beginStructure(descriptor).also {
      it.encodeSerializableElement(descriptor, 0, ContextualSerializer(AudioQuality::class, null, emptyArray()), value.audioQuality)
    }.endStructure(descriptor)
  }
}
