/*
 * Converts the subtitle-track-added event to and from a structure with one required element named
 * subtitle. That element carries a SubtitleTrack through a contextual serializer looked up at
 * runtime in the serializers module. Decoding reads element indices until completion, rejects
 * anything but index 0, and fails if the track never appeared. Encoding always writes the track.
 */
package player.serializers

import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.throwMissingFieldException
import player.event.SubtitleTrackAddedEvent

/**
 * Custom serializer implementation for the SubtitleTrackAdded event.
 */
@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
internal object SubtitleTrackAddedSerializer : KSerializer<SubtitleTrackAddedEvent> {
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
    "com.bitmovin.player.api.event.SourceEvent.SubtitleTrackAdded",
    null,
    1,
  ).apply {
    addElement("subtitle", false)
  }

  override fun deserialize(decoder: Decoder): SubtitleTrackAddedEvent {
    val composite = decoder.beginStructure(descriptor)
    // decodedName records that element 0 was read, and it, not the value of name, drives the
    // missing-field check below.
    var decodedName = false
    var name: SubtitleTrack? = null
    loop@ while (true) {
      when (val index = composite.decodeElementIndex(descriptor)) {
        CompositeDecoder.DECODE_DONE -> break@loop
        0 -> {
          decodedName = true
          name = composite.decodeSerializableElement(
            descriptor,
            index,
            ContextualSerializer(SubtitleTrack::class, null, arrayOf()),
            name,
          )
        }
        else -> throw UnknownFieldException(index)
      }
    }
    composite.endStructure(descriptor)
    // With one element, the seen mask is 0 and the expected mask is 1. Throwing here keeps name!!
    // from being reached without a decoded track.
    if (!decodedName) throwMissingFieldException(0, 1, descriptor)
    return SubtitleTrackAddedEvent(name!!)
  }

  override fun serialize(encoder: Encoder, value: SubtitleTrackAddedEvent) {
    val composite = encoder.beginStructure(descriptor)
    // The element is written under the descriptor's name subtitle, while its value comes from the
    // event's subtitleTrack property.
    composite.encodeSerializableElement(
      descriptor, 0, ContextualSerializer(SubtitleTrack::class, null, arrayOf()), value.subtitleTrack
    )
    composite.endStructure(descriptor)
  }
}
