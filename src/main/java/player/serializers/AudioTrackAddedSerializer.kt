/*
 * Converts the audio-track-added event to and from a structure whose single required element is
 * the track. A contextual serializer handles the track, so the serializers module of the encoder
 * or decoder must hold one registered for AudioTrack, or the call fails at runtime. Decoding
 * collects the element in a loop, then checks that it was present before building the event.
 */
package player.serializers

import com.bitmovin.player.api.media.audio.AudioTrack
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.throwMissingFieldException
import player.event.AudioTrackAdded

/**
 * Custom serializer implementation for the AudioTrackAdded event.
 */
@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
internal object AudioTrackAddedSerializer : KSerializer<AudioTrackAdded> {
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
    "com.bitmovin.player.api.event.SourceEvent.AudioTrackAdded",
    null,
    1,
  ).apply {
    addElement("track", false)
  }

  override fun deserialize(decoder: Decoder): AudioTrackAdded {
    val composite = decoder.beginStructure(descriptor)
    var decodedTrack = false
    var track: AudioTrack? = null
    loop@ while (true) {
      when (val index = composite.decodeElementIndex(descriptor)) {
        CompositeDecoder.DECODE_DONE -> break@loop
        0 -> {
          decodedTrack = true
          track = composite.decodeSerializableElement(
            descriptor,
            index,
            ContextualSerializer(AudioTrack::class, null, arrayOf()),
            track,
          )
        }
        else -> throw UnknownFieldException(index)
      }
    }
    composite.endStructure(descriptor)
    // Failing here is what lets track!! below assume a value: reaching the return means element 0
    // was decoded into a non-null AudioTrack.
    if (!decodedTrack) throwMissingFieldException(0, 1, descriptor)
    return AudioTrackAdded(track!!)
  }

  override fun serialize(encoder: Encoder, value: AudioTrackAdded) {
    val composite = encoder.beginStructure(descriptor)
    // Element 0 is written unconditionally. Its wire name comes from the descriptor, while its
    // value is taken from audioTrack.
    composite.encodeSerializableElement(
      descriptor,
      0,
      ContextualSerializer(AudioTrack::class, null, arrayOf()),
      value.audioTrack,
    )
    composite.endStructure(descriptor)
  }
}
