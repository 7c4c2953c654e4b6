/*
 * Serializes SourceEvent.SubtitleChanged as two required elements, the source and target
 * SubtitleTrack. Each is resolved through a ContextualSerializer looked up in the serializers
 * module at run time. Decoding collects both indices in a bitmask and rejects input lacking either
 * one. Encoding always writes both, so its output passes that check.
 */
package player.serializers

import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
public object SubtitleChangedEventSerializer : KSerializer<SourceEvent.SubtitleChanged> {

  override val descriptor: PluginGeneratedSerialDescriptor =
    PluginGeneratedSerialDescriptor("com.bitmovin.player.api.event.SourceEvent.SubtitleChanged", null, 2)
      .apply {
        addElement("sourceSubtitle", isOptional = false)
        addElement("targetSubtitle", isOptional = false)
      }


  override fun deserialize(decoder: Decoder): SourceEvent.SubtitleChanged {
    val descriptor = descriptor
    val composite = decoder.beginStructure(descriptor)
    // Both tracks may be null. Here null means either not yet read or decoded as null, and the
    // bitmask, not the value, tells the two apart.
    var first: SubtitleTrack? = null // nullable
    var second: SubtitleTrack? = null // nullable

    // Bitmask representing decoded properties. 1 in the nth bit position
    // means that the nth property has been read successfully.
    var propertiesSet = 0

    while (true) {
      when (val index = composite.decodeElementIndex(descriptor)) {
        0 -> {
          propertiesSet = propertiesSet or (1 shl 0)
          first = composite.decodeNullableSerializableElement(descriptor, index, ContextualSerializer(SubtitleTrack::class), first) // 1
        }
        1 -> {
          propertiesSet = propertiesSet or (1 shl 1)
          second = composite.decodeNullableSerializableElement(descriptor, index, ContextualSerializer(SubtitleTrack::class), second) // 2
        }
        CompositeDecoder.DECODE_DONE -> break
        else -> throw UnknownFieldException(index)
      }
    }
    composite.endStructure(descriptor)
    // 0b011 needs bits 0 and 1. An input holding only sourceSubtitle gives 0b001 and throws,
    // whereas an explicit null for targetSubtitle sets bit 1 and passes.
    if (propertiesSet != 0b011) throwMissingFieldException(propertiesSet, 0b011, descriptor)

    return SourceEvent.SubtitleChanged(
      first, // 1
      second // 2
    )
  }

  override fun serialize(encoder: Encoder, value: SourceEvent.SubtitleChanged) {
    val descriptor = descriptor
    val composite = encoder.beginStructure(descriptor)
    // Nulls are written explicitly rather than skipped, because a missing element would fail the
    // required check on decoding. The value's b and c feed indices 0 and 1 respectively.
    composite.encodeNullableSerializableElement(descriptor, 0, ContextualSerializer(SubtitleTrack::class), value.b)
    composite.encodeNullableSerializableElement(descriptor, 1, ContextualSerializer(SubtitleTrack::class), value.c)
    composite.endStructure(descriptor)
  }
}
