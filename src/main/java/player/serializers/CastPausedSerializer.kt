/*
 * Serializes PlayerEvent.CastPaused as an empty structure that has no elements. Deserializing
 * accepts only an empty structure: any element index reported before the end throws
 * UnknownFieldException, so input that carries fields is rejected rather than ignored.
 */
@file:OptIn(InternalSerializationApi::class)

package player.serializers

import com.bitmovin.player.api.event.PlayerEvent
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object CastPausedSerializer : KSerializer<PlayerEvent.CastPaused> {
    /**
     * With zero elements, decodeElementIndex is expected to report only DECODE_DONE.
     */
    override val descriptor = PluginGeneratedSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.CastPaused", null, 0)

    override fun serialize(output: Encoder, obj: PlayerEvent.CastPaused) {
        val serialDesc = descriptor
        return output.beginStructure(serialDesc).endStructure(serialDesc)
    }

    override fun deserialize(input: Decoder): PlayerEvent.CastPaused {

        val serialDesc = descriptor
        val structure = input.beginStructure(serialDesc)
        var loop = true
        while (loop) {
            val index = structure.decodeElementIndex(serialDesc)
            // -1 is DECODE_DONE.
            when (index) {
                -1 -> loop = false
                else -> throw UnknownFieldException(index)
            }
        }
        structure.endStructure(serialDesc)

        // The event is built with no arguments because nothing was decoded.
        return PlayerEvent.CastPaused(

        )
    }
}
