/*
 * Serializes SourceEvent.AudioTrackRemoved as a one-element structure that holds its track. The
 * track is resolved through a ContextualSerializer for AudioTrack, so the serializers module must
 * register one. deserialize loops over element indexes, marks the track as seen in a bitmask, and
 * refuses to build the event if the track never arrived.
 */
@file:OptIn(InternalSerializationApi::class)

package player.serializers

import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.media.audio.AudioTrack
import app.functions.ValueHelpers
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.throwMissingFieldException

internal object AudioTrackRemovedSerializer : KSerializer<SourceEvent.AudioTrackRemoved> {
    /**
     * There is a single element at index 0, named track. The index used in both directions must
     * stay 0.
     */
    override val descriptor = ValueHelpers.createConfiguredRequest("com.bitmovin.player.api.event.SourceEvent.AudioTrackRemoved", null, 1, "track", false)

    override fun serialize(output: Encoder, obj: SourceEvent.AudioTrackRemoved) {
        val serialDesc = descriptor
        val structure = output.beginStructure(serialDesc)
        val trackSerializer = ContextualSerializer(AudioTrack::class, null, arrayOf<KSerializer<*>>())
        // The non-nullable encode call requires obj.track to be present.
        structure.encodeSerializableElement(serialDesc, 0, trackSerializer, obj.track)
        structure.endStructure(serialDesc)
    }

    override fun deserialize(input: Decoder): SourceEvent.AudioTrackRemoved {
        var bin = 0
        var loop = true
        var _track: AudioTrack? = null
        val serialDesc = descriptor
        val structure = input.beginStructure(serialDesc)
        while (loop) {
            val index = structure.decodeElementIndex(serialDesc)
            when (index) {
                -1 -> loop = false
                0 -> {
                    val trackSerializer = ContextualSerializer(AudioTrack::class, null, arrayOf<KSerializer<*>>())
                    // Passing _track as the previous value lets a repeated element be merged by
                    // the format.
                    _track = structure.decodeSerializableElement(serialDesc, 0, trackSerializer, _track)
                    bin = bin or 1
                }
                else -> throw UnknownFieldException(index)
            }
        }
        structure.endStructure(serialDesc)
        // If index 0 never appears, bin stays 0, not 1, and a missing-field error names the
        // descriptor.
        if (1 != bin) throwMissingFieldException(bin, 1, serialDesc)
        // The null assertion relies on the check above, because bin equals 1 only after the
        // non-nullable decode has assigned _track.
        return SourceEvent.AudioTrackRemoved(
            _track!!
        )
    }
}
