/*
 * Converts the subtitle removed event to a one-element structure holding the subtitle track. The
 * track goes through a contextual serializer with no fallback. The serializers module in use must
 * therefore register one for SubtitleTrack, or encoding and decoding fail with a serialization
 * exception. deserialize requires the element and builds the event only after endStructure and the
 * presence check.
 */
package player.serializers

import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
internal object SubtitleRemovedSerializer : KSerializer<SourceEvent.SubtitleRemoved> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.bitmovin.player.api.event.SourceEvent.SubtitleRemoved",
        null,
        1,
    ).apply {
        addElement("subtitle", false)
    }

    override fun deserialize(decoder: Decoder): SourceEvent.SubtitleRemoved {
        val dec = decoder.beginStructure(descriptor)
        var subTrackNull: SubtitleTrack? = null
        var shouldDecode = true
        // isNull stays true until the subtitle element has been decoded, and it drives the
        // missing-field check below.
        var isNull = true

        while (shouldDecode) {
            when (val index = dec.decodeElementIndex(descriptor)) {
                0 -> {
                    subTrackNull = dec.decodeSerializableElement(
                        descriptor,
                        0,
                        ContextualSerializer(SubtitleTrack::class, null, emptyArray()),
                        subTrackNull,
                    )
                    isNull = false
                }

                CompositeDecoder.DECODE_DONE -> {
                    shouldDecode = false
                }

                else -> {
                    throw UnknownFieldException(index)
                }
            }
        }

        dec.endStructure(descriptor)
        // Empty input, for instance, throws a missing-field exception naming subtitle, because the
        // seen mask 0 lacks the required bit 1.
        if (isNull) {
            throwMissingFieldException(0, 1, descriptor)
        }
        // checkNotNull cannot fail after the check above, because the non-null element serializer
        // only yields non-null tracks.
        return SourceEvent.SubtitleRemoved(checkNotNull(subTrackNull))
    }

    override fun serialize(encoder: Encoder, value: SourceEvent.SubtitleRemoved) {
        val enc = encoder.beginStructure(descriptor)
        enc.encodeSerializableElement(
            descriptor,
            0,
            ContextualSerializer(SubtitleTrack::class, null, emptyArray()),
            value.subtitle,
        )
        enc.endStructure(descriptor)
    }
}
