/*
 * Encodes and decodes the AudioQualitiesChanged event as a structure of two required lists, old
 * and new audio qualities. Each list goes through a list serializer whose AudioQuality elements
 * are resolved contextually. Decoding reads elements in any order the decoder reports, marks each
 * in a bit mask and throws a missing-field exception unless both were seen. Encoding writes old
 * then new at indices 0 and 1.
 */
package player.serializers

import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.throwMissingFieldException
import com.bitmovin.player.api.media.audio.quality.AudioQuality
import player.event.AudioQualitiesChanged

internal object AudioQualitiesChangedSerializer : KSerializer<AudioQualitiesChanged> {

    override fun deserialize(decoder: Decoder): AudioQualitiesChanged {
        var bitMask0 = 0
        var oldQualities: List<AudioQuality>? = null
        var newQualities: List<AudioQuality>? = null
        val compositeDecoder = decoder.beginStructure(descriptor)

        loop@ while (true) {
            when (val index = compositeDecoder.decodeElementIndex(descriptor)) {
                0 -> {
                    oldQualities = compositeDecoder.decodeSerializableElement(descriptor, 0, qualitiesSerializer, oldQualities)
                    bitMask0 = bitMask0 or 1
                }
                1 -> {
                    newQualities = compositeDecoder.decodeSerializableElement(descriptor, 1, qualitiesSerializer, newQualities)
                    bitMask0 = bitMask0 or 2
                }
                CompositeDecoder.DECODE_DONE -> break@loop
                else -> throw UnknownFieldException(index)
            }
        }

        compositeDecoder.endStructure(descriptor)
        // Example: only newAudioQualities present gives mask 2; 2 and 3 is 2, so the check fails
        // and the exception reports oldAudioQualities missing.
        if (bitMask0 and 3 != 3) {
            throwMissingFieldException(bitMask0, 3, descriptor)
        }

        return AudioQualitiesChanged(
            oldAudioQualities = requireNotNull(oldQualities),
            newAudioQualities = requireNotNull(newQualities),
        )
    }

    override fun serialize(encoder: Encoder, event: AudioQualitiesChanged) {
        val compositeOutput = encoder.beginStructure(descriptor)
        compositeOutput.encodeSerializableElement(descriptor, 0, qualitiesSerializer, event.oldAudioQualities)
        compositeOutput.encodeSerializableElement(descriptor, 1, qualitiesSerializer, event.newAudioQualities)
        compositeOutput.endStructure(descriptor)
    }

    /**
     * This is declared after the methods, but as an object property it is initialized when the
     * object is created, before any call can use it.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.bitmovin.player.api.event.SourceEvent.AudioQualitiesChanged",
        null,
        2,
    ).apply {
        addElement("oldAudioQualities", false)
        addElement("newAudioQualities", false)
    }

    /**
     * The AudioQuality serializer is looked up in the format's serializers module at run time;
     * with no registration and no fallback, both encoding and decoding fail.
     */
    private val qualitiesSerializer = ListSerializer(ContextualSerializer(AudioQuality::class))
}
