/*
 * Serializes SourceEvent.SubtitleTrackRemoved as a one-element structure that holds its subtitle
 * track. The track is resolved through a ContextualSerializer for SubtitleTrack, so the
 * serializers module must register one. deserialize loops over element indexes, records index 0 in
 * a bitmask when the subtitle is read, and throws a missing-field error if it never arrives.
 */
@file:OptIn(InternalSerializationApi::class)

package player.serializers

import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import app.functions.ValueHelpers
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.throwMissingFieldException

internal object SubtitleTrackRemovedSerializer : KSerializer<SourceEvent.SubtitleTrackRemoved> {
    /**
     * There is one required element, subtitle, at index 0.
     */
    override val descriptor = ValueHelpers.createConfiguredRequest("com.bitmovin.player.api.event.SourceEvent.SubtitleTrackRemoved", null, 1, "subtitle", false)

    override fun serialize(output: Encoder, obj: SourceEvent.SubtitleTrackRemoved) {
        val serialDesc = descriptor
        val structure = output.beginStructure(serialDesc)
        val trackSerializer = ContextualSerializer(SubtitleTrack::class, null, arrayOf<KSerializer<*>>())
        // The non-nullable encode call requires obj.subtitle to be present.
        structure.encodeSerializableElement(serialDesc, 0, trackSerializer, obj.subtitle)
        structure.endStructure(serialDesc)
    }

    override fun deserialize(input: Decoder): SourceEvent.SubtitleTrackRemoved {
        var bin = 0
        var loop = true
        var _subtitle: SubtitleTrack? = null
        val serialDesc = descriptor
        val structure = input.beginStructure(serialDesc)
        while (loop) {
            val index = structure.decodeElementIndex(serialDesc)
            // -1 is DECODE_DONE. Any index other than 0 throws.
            when (index) {
                -1 -> loop = false
                0 -> {
                    val trackSerializer = ContextualSerializer(SubtitleTrack::class, null, arrayOf<KSerializer<*>>())
                    // The previous value is passed so a repeated element can be merged by the
                    // format.
                    _subtitle = structure.decodeSerializableElement(serialDesc, 0, trackSerializer, _subtitle)
                    bin = bin or 1
                }
                else -> throw UnknownFieldException(index)
            }
        }
        structure.endStructure(serialDesc)
        // Without element 0, bin stays 0 and decoding fails here.
        if (1 != bin) throwMissingFieldException(bin, 1, serialDesc)
        // The null assertion relies on the check above, because bin is 1 only after _subtitle has
        // been assigned.
        return SourceEvent.SubtitleTrackRemoved(
            _subtitle!!
        )
    }
}
