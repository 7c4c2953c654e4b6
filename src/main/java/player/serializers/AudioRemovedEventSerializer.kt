/*
 * Converts AudioRemoved events to and from a structure with a required track and time. The track
 * goes through a ContextualSerializer for AudioTrack with no fallback, so its real serializer is
 * looked up in the format's serializers module at runtime; the descriptor, decode and encode paths
 * each create their own instance. Decoding collects elements in any order, records each arrival in
 * a bit mask and rejects input missing either element before the event is built.
 */
package player.serializers

import com.bitmovin.player.api.media.audio.AudioTrack
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.throwMissingFieldException
import player.event.AudioRemoved

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
internal object AudioRemovedEventSerializer : KSerializer<AudioRemoved> {

    override val descriptor = buildClassSerialDescriptor("com.bitmovin.player.api.event.SourceEvent.AudioRemoved") {
        element("track", ContextualSerializer(AudioTrack::class, null, emptyArray()).descriptor)
        element("time", Double.serializer().descriptor)
    }

    override fun deserialize(decoder: Decoder): AudioRemoved {
        var track: AudioTrack? = null
        // The 0.0 start value never reaches the result, because a missing time makes the seen
        // check throw.
        var time: Double = 0.0
        var seen = 0

        decoder.decodeStructure(descriptor) {
            loop@ while (true) {
                when (val index = decodeElementIndex(descriptor)) {
                    0 -> {
                        track = decodeSerializableElement(
                            descriptor,
                            index,
                            ContextualSerializer(AudioTrack::class, null, emptyArray()),
                            track
                        )
                        // Bit 1 marks the track and bit 2 the time; for example, input with only
                        // time ends with seen = 2.
                        seen = seen or 1
                    }
                    1 -> {
                        time = decodeDoubleElement(descriptor, index)
                        seen = seen or 2
                    }
                    CompositeDecoder.DECODE_DONE -> break@loop
                    else -> throw UnknownFieldException(index)
                }
            }
        }

        // With seen = 2, 2 and 3 = 2, so the missing track is reported here instead of failing at
        // track!!.
        if (3 != (seen and 3)) {
            throwMissingFieldException(seen, 3, descriptor)
        }
        return AudioRemoved(track!!, time)
    }

    override fun serialize(encoder: Encoder, value: AudioRemoved) {
        encoder.encodeStructure(descriptor) {
            encodeSerializableElement(descriptor, 0, ContextualSerializer(AudioTrack::class, null, emptyArray()), value.track)
            // The write order follows the descriptor indices 0 and 1.
            encodeDoubleElement(descriptor, 1, value.time)
        }
    }
}
