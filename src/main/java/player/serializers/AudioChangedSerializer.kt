/*
 * Converts AudioChanged events to and from a two-element structure, with sourceAudio at index 0
 * and targetAudio at 1, each an AudioTrack that may be null. Decoding records in a bit field which
 * indices appeared and demands both of them. Encoding always writes both, so its output passes
 * that check even when the tracks are null.
 */
package player.serializers

import com.bitmovin.player.api.media.audio.AudioTrack
import player.event.AudioChanged
import Ie.ContextualSerializer
import Ie.KSerializer
import Ie.UnknownFieldException
import Le.CompositeDecoder
import Le.Decoder
import Le.Encoder
import app.functions.ValueHelpers

object AudioChangedSerializer : KSerializer<AudioChanged> {
  override val descriptor = ValueHelpers.createConfiguredRequest(
    "com.bitmovin.player.api.event.SourceEvent.AudioChanged",
    null,
    2,
    "sourceAudio",
    false,
  ).also {
    // Not optional, like sourceAudio, so both keys must appear in the input, though either may
    // hold null.
    it.addElement("targetAudio", false)
  }

  override fun deserialize(decoder: Decoder): AudioChanged {
    val desc = descriptor
    val decoder = decoder.beginStructure(desc)

    var bitField = 0
    var oldAudioTrack: AudioTrack? = null
    var newAudioTrack: AudioTrack? = null

    var readElements = true
    while (readElements) {
      when (val index = decoder.decodeElementIndex(desc)) {
        CompositeDecoder.DECODE_DONE -> readElements = false
        0 -> {
          oldAudioTrack = decoder.decodeNullableSerializableElement(
            desc, index, ContextualSerializer(AudioTrack::class, null, arrayOf()), oldAudioTrack
          )
          bitField = bitField or 0x00000001
        }
        1 -> {
          newAudioTrack = decoder.decodeNullableSerializableElement(
            desc, index, ContextualSerializer(AudioTrack::class, null, arrayOf()), newAudioTrack
          )
          bitField = bitField or 0x00000002
        }
        else -> throw UnknownFieldException(index)
      }
    }

    decoder.endStructure(desc)

    // Both bits are required: input holding only sourceAudio ends with 0b01 and takes the failing
    // branch, even though the constructor call would accept a null track.
    return if ((bitField and 0b11) == 0b11) {
      AudioChanged(
        oldAudioTrack = oldAudioTrack,
        newAudioTrack = newAudioTrack,
      )
    } else {
      Me.f0_2.l(bitField, 3, desc)
      throw NullPointerException()
    }
  }

  override fun serialize(encoder: Encoder, value: AudioChanged) {
    val desc = descriptor
    val composite = encoder.beginStructure(desc)

    // AudioTrack is resolved contextually with no fallback serializer, so the format's module has
    // to supply one for both elements.
    composite.encodeNullableSerializableElement(desc, 0, ContextualSerializer(AudioTrack::class, null, arrayOf()), value.oldAudioTrack)
    composite.encodeNullableSerializableElement(desc, 1, ContextualSerializer(AudioTrack::class, null, arrayOf()), value.newAudioTrack)

    composite.endStructure(desc)
  }
}
