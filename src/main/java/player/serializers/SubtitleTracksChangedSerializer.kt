/*
 * Converts a SubtitleTracksChangedEvent to and from a two-element structure holding the old and
 * new subtitle track lists. Both lists go through one shared list serializer, whose SubtitleTrack
 * elements are resolved contextually from the format's serializers module. Deserialize needs both
 * elements, in any order, before it builds the event.
 */
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package player.serializers

import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.throwMissingFieldException
import player.event.SubtitleTracksChangedEvent

object SubtitleTracksChangedSerializer : KSerializer<SubtitleTracksChangedEvent> {
  override val descriptor = PluginGeneratedSerialDescriptor(
    "com.bitmovin.player.api.event.SourceEvent.SubtitleTracksChanged",
    null,
    2
  ).also {
    it.addElement("oldSubtitleTracks", false)
    it.addElement("newSubtitleTracks", false)
  }
  /**
   * Created once, after the descriptor, and reused for both elements in both directions.
   */
  private val trackListSerializer = ListSerializer(ContextualSerializer(SubtitleTrack::class, null, emptyArray()))

  override fun deserialize(decoder: Decoder): SubtitleTracksChangedEvent {
    var index = 0
    var set = 0
    var old: List<SubtitleTrack>? = null
    var new: List<SubtitleTrack>? = null
    decoder.beginStructure(descriptor).also {
      while (true) {
        index = it.decodeElementIndex(descriptor)
        when (index) {
          -1 -> break
          0 -> {
            old = it.decodeSerializableElement(descriptor, 0, trackListSerializer, old)
            set = set or 1
          }
          1 -> {
            new = it.decodeSerializableElement(descriptor, 1, trackListSerializer, new)
            set = set or 2
          }
          else -> throw UnknownFieldException(index)
        }
      }
    }.endStructure(descriptor)

    // Bit 1 is the old list and bit 2 the new list. Input with only oldSubtitleTracks leaves set
    // at 1, and 1 != 3 raises the missing-field error before the non-null assertions run.
    if (3 != set and 3) {
      throwMissingFieldException(set, 3, descriptor)
    }

    return SubtitleTracksChangedEvent(old!!, new!!)
  }

  override fun serialize(encoder: Encoder, value: SubtitleTracksChangedEvent) {
    encoder.beginStructure(descriptor).also {
      it.encodeSerializableElement(descriptor, 0, trackListSerializer, value.oldSubtitleTracks)
      it.encodeSerializableElement(descriptor, 1, trackListSerializer, value.newSubtitleTracks)
    }.endStructure(descriptor)
  }
}
