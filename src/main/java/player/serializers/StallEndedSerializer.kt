/*
 * Encodes ResumeEvent as an empty structure under the serial name PlayerEvent.StallEnded and
 * decodes it by accepting only an empty one.
 */
package player.serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import player.event.ResumeEvent

internal object StallEndedSerializer : KSerializer<ResumeEvent> {

    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.bitmovin.player.api.event.PlayerEvent.StallEnded",
        null,
        0
    )

    override fun serialize(encoder: Encoder, event: ResumeEvent) {
        encoder.beginStructure(descriptor).endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): ResumeEvent {
        val compositeDecoder = decoder.beginStructure(descriptor)

        loop@ while (true) {
            // With zero elements declared, any reported index throws UnknownFieldException; only
            // completion ends the loop.
            when (val index = compositeDecoder.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@loop
                else -> throw UnknownFieldException(index)
            }
        }

        compositeDecoder.endStructure(descriptor)
        // Each decode returns a fresh ResumeEvent that carries no input data.
        return ResumeEvent()
    }
}
