/*
 * Converts a SubtitleAddedEvent to and from a structure with one required element. The descriptor
 * keys it as subtitle, though the event exposes it as subtitleTrack. The SubtitleTrack value goes
 * through a contextual serializer with no fallback, so the serializers module in use must register
 * one for SubtitleTrack for either direction to work. Decoding loops until the format reports the
 * end, then checks the one-bit mask before building the event.
 */
@file:OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package player.serializers

import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import player.event.SubtitleAddedEvent
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.throwMissingFieldException

internal object SubtitleAddedSerializer : KSerializer<SubtitleAddedEvent> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.bitmovin.player.api.event.SourceEvent.SubtitleAdded",
        null,
        1
    ).apply {
        addElement("subtitle", false)
    }

    override fun deserialize(decoder: Decoder): SubtitleAddedEvent {
        val compositeDecoder: CompositeDecoder = decoder.beginStructure(descriptor)
        var mask = 0
        var subtitle: SubtitleTrack? = null

        while (true) {
            when (val index = compositeDecoder.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> {
                    compositeDecoder.endStructure(descriptor)
                    // mask is either 0 or 1; input with no subtitle key leaves it at 0 and throws
                    // before the non-null assertion.
                    if (1 != mask) {
                        throwMissingFieldException(mask, 1, descriptor)
                    }
                    return SubtitleAddedEvent(subtitle!!)
                }

                0 -> {
                    subtitle = compositeDecoder.decodeSerializableElement<SubtitleTrack>(
                        descriptor,
                        0,
                        ContextualSerializer(SubtitleTrack::class, null, emptyArray()),
                        subtitle
                    )
                    // Set to 1 rather than OR-ed, which has the same effect with a single element.
                    mask = 1
                }

                else -> throw UnknownFieldException(index)
            }
        }
    }

    override fun serialize(encoder: Encoder, value: SubtitleAddedEvent) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        // The element is written under index 0, so its key is subtitle, not subtitleTrack.
        compositeEncoder.encodeSerializableElement(
            descriptor,
            0,
            ContextualSerializer(
                SubtitleTrack::class,
                null,
                emptyArray()
            ),
            value.subtitleTrack
        )
        compositeEncoder.endStructure(descriptor)
    }
}
