/*
 * Converts SourceEvent.AudioDownloadQualityChanged to and from a two-element structure with
 * sourceQuality at index 0 and targetQuality at index 1. Both qualities go through a
 * ContextualSerializer for AudioQuality, so the format's serializers module supplies the real
 * AudioQuality serializer. serialize and deserialize share one descriptor, and their element
 * indexes must follow its element order. deserialize accepts the elements in any order and records
 * each one it sees as a bit, then rejects the input unless both bits are set.
 */
@file:OptIn(InternalSerializationApi::class)

package player.serializers

import app.functions.ValueHelpers
import com.bitmovin.player.api.event.SourceEvent
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.throwMissingFieldException
import com.bitmovin.player.api.media.audio.quality.AudioQuality

internal object AudioDownloadQualityChangedSerializer : KSerializer<SourceEvent.AudioDownloadQualityChanged> {
    override val descriptor: SerialDescriptor =
        ValueHelpers.createConfiguredRequest(
            "com.bitmovin.player.api.event.SourceEvent.AudioDownloadQualityChanged",
            null,
            2,
            "sourceQuality",
            false,
        ).apply {
            // The element added here comes after the one named in the helper call, which gives it
            // index 1, the index serialize and deserialize use for targetQuality.
            addElement("targetQuality", false)
        }

    override fun serialize(
        output: Encoder,
        obj: SourceEvent.AudioDownloadQualityChanged,
    ) {
        val serialDesc = descriptor
        val result = output.beginStructure(serialDesc)
        // The nullable variant lets a null quality be passed to the encoder as a null value
        // instead of failing.
        result.encodeNullableSerializableElement(
            serialDesc,
            0,
            ContextualSerializer(AudioQuality::class, null, arrayOf<KSerializer<*>>()),
            obj.sourceQuality,
        )
        result.encodeNullableSerializableElement(
            serialDesc,
            1,
            ContextualSerializer(AudioQuality::class, null, arrayOf<KSerializer<*>>()),
            obj.targetQuality,
        )
        result.endStructure(serialDesc)
    }

    /**
     * bin gets bit 1 for sourceQuality and bit 2 for targetQuality. For example, input that
     * carries only sourceQuality leaves bin at 1, and the check after the loop then fails.
     */
    override fun deserialize(input: Decoder): SourceEvent.AudioDownloadQualityChanged {
        var bin = 0
        var loop = true
        var _sourceQuality: AudioQuality? = null
        var _targetQuality: AudioQuality? = null
        val serialDesc = descriptor
        val result = input.beginStructure(serialDesc)
        while (loop) {
            val index = result.decodeElementIndex(serialDesc)
            // -1 is CompositeDecoder.DECODE_DONE, which ends the loop. Any index outside 0 and 1
            // throws.
            when (index) {
                -1 -> loop = false

                0 -> {
                    val qualitySerializer = ContextualSerializer(AudioQuality::class, null, arrayOf<KSerializer<*>>())
                    // Passing the previous value lets a format merge an element that appears more
                    // than once. The bit is set even when the decoded value is null, so an
                    // explicit null counts as present.
                    _sourceQuality = result.decodeNullableSerializableElement(serialDesc, 0, qualitySerializer, _sourceQuality)
                    bin = bin or 1
                }

                1 -> {
                    val qualitySerializer = ContextualSerializer(AudioQuality::class, null, arrayOf<KSerializer<*>>())
                    _targetQuality = result.decodeNullableSerializableElement(serialDesc, 1, qualitySerializer, _targetQuality)
                    bin = bin or 2
                }

                else -> throw UnknownFieldException(index)
            }
        }
        result.endStructure(serialDesc)
        // Absent and explicit null are treated differently: an element that is missing fails here,
        // while an element sent as null passes and reaches the constructor as null.
        if (3 != bin) throwMissingFieldException(bin, 3, serialDesc)
        return SourceEvent.AudioDownloadQualityChanged(
            _sourceQuality,
            _targetQuality,
        )
    }
}
