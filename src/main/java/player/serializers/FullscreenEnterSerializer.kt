/*
 * Serializes PlayerEvent.FullscreenEnter as an empty structure that has no elements.
 * Deserialization loops until the decoder reports the end, and throws UnknownFieldException for
 * any element index it meets, so input with fields is rejected rather than skipped.
 */
@file:OptIn(InternalSerializationApi::class)

package player.serializers

import com.bitmovin.player.api.event.PlayerEvent
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object FullscreenEnterSerializer : KSerializer<PlayerEvent.FullscreenEnter> {
    /**
     * With zero elements, the only expected result of decodeElementIndex is DECODE_DONE.
     */
    override val descriptor =
        PluginGeneratedSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.FullscreenEnter", null, 0)

    override fun serialize(
        output: Encoder,
        obj: PlayerEvent.FullscreenEnter,
    ) {
        val serialDesc = descriptor
        return output.beginStructure(serialDesc).endStructure(serialDesc)
    }

    override fun deserialize(input: Decoder): PlayerEvent.FullscreenEnter {
        val serialDesc = descriptor
        val structure = input.beginStructure(serialDesc)
        var loop = true
        while (loop) {
            val index = structure.decodeElementIndex(serialDesc)
            when (index) {
                -1 -> loop = false
                else -> throw UnknownFieldException(index)
            }
        }
        structure.endStructure(serialDesc)

        // Nothing is read from the input, so the event is built with no arguments.
        return PlayerEvent.FullscreenEnter()
    }
}
