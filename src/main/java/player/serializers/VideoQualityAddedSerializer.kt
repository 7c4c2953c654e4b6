/*
 * Converts a VideoQualityAddedEvent to and from a one-element structure holding its videoQuality.
 * VideoQuality has no serializer fixed here; the ContextualSerializer takes one from the format's
 * serializers module when used, with no fallback.
 */
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package player.serializers

import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.throwMissingFieldException
import player.event.VideoQualityAddedEvent
import com.bitmovin.player.api.media.video.quality.VideoQuality

object VideoQualityAddedSerializer : KSerializer<VideoQualityAddedEvent> {
  override val descriptor = PluginGeneratedSerialDescriptor(
    "com.bitmovin.player.api.event.SourceEvent.VideoQualityAdded",
    null,
    1
  ).also {
    it.addElement("videoQuality", false)
  }

  override fun deserialize(decoder: Decoder): VideoQualityAddedEvent {
    var index = 0
    var set = 0
    var videoQuality: VideoQuality? = null
    decoder.beginStructure(descriptor).also {
      while (true) {
        index = it.decodeElementIndex(descriptor)
        when (index) {
          -1 -> break
          0 -> {
            videoQuality = it.decodeSerializableElement(descriptor, 0, ContextualSerializer(VideoQuality::class, null, emptyArray()), videoQuality)
            // A plain assignment is enough with a single element. If videoQuality is absent, set
            // stays 0, the check below throws, and the non-null assertion is never reached with an
            // undecoded value.
            set = 1
          }
          else -> throw UnknownFieldException(index)
        }
      }
    }.endStructure(descriptor)

    if (1 != set) {
      throwMissingFieldException(set, 1, descriptor)
    }

    return VideoQualityAddedEvent(videoQuality!!)
  }

  override fun serialize(encoder: Encoder, value: VideoQualityAddedEvent) {
    encoder.beginStructure(descriptor).also {
      it.encodeSerializableElement(descriptor, 0, ContextualSerializer(VideoQuality::class, null, emptyArray()), value.videoQuality)
    }.endStructure(descriptor)
  }
}
