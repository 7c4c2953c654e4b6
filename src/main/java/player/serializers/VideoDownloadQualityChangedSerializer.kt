/*
 * Serializes the video download quality change event as two nullable VideoQuality elements. They
 * are written under the serial names sourceQuality and targetQuality but held in the event as
 * oldVideoQuality and newVideoQuality. VideoQuality goes through ContextualSerializer with no
 * fallback, so its serializer must be registered in the SerializersModule of the format in use.
 * Decoding gathers both elements in any order and requires both keys before constructing the
 * event.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package player.serializers

import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.throwMissingFieldException
import player.event.VideoDownloadQualityChangedEvent
import com.bitmovin.player.api.media.video.quality.VideoQuality

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
object VideoDownloadQualityChangedSerializer : KSerializer<VideoDownloadQualityChangedEvent> {

  override val descriptor: SerialDescriptor =
    PluginGeneratedSerialDescriptor("com.bitmovin.player.api.event.SourceEvent.VideoDownloadQualityChanged", null, 2).also {
      // Index 0 carries the old quality and index 1 the new one. Both directions rely on this
      // mapping, so swapping the addElement calls would swap the two qualities.
      it.addElement("sourceQuality", false)
      it.addElement("targetQuality", false)
    }

  override fun deserialize(decoder: Decoder): VideoDownloadQualityChangedEvent {
    var oldVideoQuality: VideoQuality? = null
    var newVideoQuality: VideoQuality? = null
    var seen = 0

    // Bit 1 marks sourceQuality and bit 2 marks targetQuality. For example, a payload with only
    // targetQuality leaves seen 2, and 2 and 3 = 2, so the check below reports sourceQuality as
    // missing.
    decoder.decodeStructure(descriptor) {
      while (true) {
        when (val index = decodeElementIndex(descriptor)) {
          CompositeDecoder.DECODE_DONE -> break

          0 -> {
            oldVideoQuality = decodeNullableSerializableElement(
              descriptor,
              0,
              ContextualSerializer(VideoQuality::class, null, emptyArray()),
              oldVideoQuality
            )
            seen = seen or 1
          }
          1 -> {
            newVideoQuality = decodeNullableSerializableElement(
              descriptor,
              1,
              ContextualSerializer(VideoQuality::class, null, emptyArray()),
              newVideoQuality
            )
            seen = seen or 2
          }
          else -> throw UnknownFieldException(index)
        }
      }
      Unit
    }
    // both fields are required
    if ((seen and 3) != 3) throwMissingFieldException(seen, 3, descriptor)

    // Either quality may be null here; only the presence of both keys was required.
    return VideoDownloadQualityChangedEvent(oldVideoQuality, newVideoQuality)
  }

  override fun serialize(encoder: Encoder, value: VideoDownloadQualityChangedEvent) {
    encoder.encodeStructure(descriptor) {
      // Elements are written in index order, old quality then new, matching the descriptor that
      // deserialize reads against.
      encodeNullableSerializableElement(
        descriptor,
        0,
        ContextualSerializer(VideoQuality::class, null, emptyArray()),
        value.oldVideoQuality
      )
      encodeNullableSerializableElement(
        descriptor,
        1,
        ContextualSerializer(VideoQuality::class, null, emptyArray()),
        value.newVideoQuality
      )
    }
  }
}
