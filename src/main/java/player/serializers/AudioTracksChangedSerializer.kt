/*
 * Converts AudioTracksChanged events to and from a structure with two required lists,
 * oldAudioTracks at index 0 and newAudioTracks at index 1. Each list element is an AudioTrack
 * resolved through a contextual serializer with no fallback, so the serializers module must supply
 * one. deserialize records which fields arrived in a bit mask and throws when either is missing.
 * serialize always writes both lists in index order.
 */
package player.serializers

import com.bitmovin.player.api.media.audio.AudioTrack
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.throwMissingFieldException
import player.event.AudioTracksChanged

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
object AudioTracksChangedSerializer : KSerializer<AudioTracksChanged> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            "com.bitmovin.player.api.event.SourceEvent.AudioTracksChanged",
            null,
            2
        ).apply {
            addElement("oldAudioTracks", isOptional = false)
            addElement("newAudioTracks", isOptional = false)
        }

    override fun deserialize(decoder: Decoder): AudioTracksChanged {
        var oldAudioTracks: List<AudioTrack>? = null
        var newAudioTracks: List<AudioTrack>? = null
        // Bit value 1 marks oldAudioTracks as seen and bit value 2 marks newAudioTracks, so 3
        // means both arrived.
        var mask = 0
        with(decoder.beginStructure(descriptor)) {
            with(this) {
                while (true) {
                    val i = decodeElementIndex(descriptor)
                    if (i == -1) {
                        break
                    }
                    when (i) {
                        0 -> {
                            // The current value is passed as the previous value, which the decoder
                            // may use if the same key appears more than once.
                            oldAudioTracks = decodeSerializableElement(
                                descriptor,
                                0,
                                ListSerializer(ContextualSerializer(AudioTrack::class, null, emptyArray())),
                                oldAudioTracks
                            )
                            mask = mask or 1
                        }

                        1 -> {
                            newAudioTracks = decodeSerializableElement(
                                descriptor,
                                1,
                                ListSerializer(ContextualSerializer(AudioTrack::class, null, emptyArray())),
                                newAudioTracks
                            )
                            mask = mask or 2
                        }

                        else -> throw UnknownFieldException(i)
                    }
                }
            }

            endStructure(descriptor)
        }
        // Example: input carrying only oldAudioTracks leaves mask at 1, so
        // throwMissingFieldException reports newAudioTracks and throws. Because of this check, the
        // !! calls below only run once both lists are set.
        if (mask != 3) {
            throwMissingFieldException(mask, 3, descriptor)
        }
        return AudioTracksChanged(oldAudioTracks!!, newAudioTracks!!)
    }

    override fun serialize(encoder: Encoder, value: AudioTracksChanged) {
        with(encoder.beginStructure(descriptor)) {
            // Both lists are written unconditionally; an empty list is encoded as an empty list
            // rather than dropped.
            encodeSerializableElement(
                descriptor,
                0,
                ListSerializer(ContextualSerializer(AudioTrack::class, null, emptyArray())),
                value.oldAudioTracks
            )
            encodeSerializableElement(
                descriptor,
                1,
                ListSerializer(ContextualSerializer(AudioTrack::class, null, emptyArray())),
                value.newAudioTracks
            )
            endStructure(descriptor)
        }
    }
}
