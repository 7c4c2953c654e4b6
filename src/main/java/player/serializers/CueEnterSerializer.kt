/*
 * Writes a CueEnter by copying its cue into a CueEventSurrogate and encoding that; the descriptor
 * reuses the surrogate's elements under its own serial name.
 */
package player.serializers

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import mapping.cueDetails
import player.event.CueEnter

@OptIn(ExperimentalSerializationApi::class)
object CueEnterSerializer : KSerializer<CueEnter> {
    override val descriptor: SerialDescriptor =
        SerialDescriptor("PlayerEvent.CueEnter", CueEventSurrogate.serializer().descriptor)

    override fun deserialize(decoder: Decoder): CueEnter {
        throw NotImplementedError("Deserializing PlayerEvent.CueEnter not implemented")
    }

    override fun serialize(encoder: Encoder, value: CueEnter) {
        val cue = value.cue
        // Arguments are positional, so their order must follow the surrogate's constructor; the
        // last one is derived from the whole cue by cueDetails.
        val cueEventSurrogate = CueEventSurrogate(
            cue.time,
            cue.label,
            cue.text,
            cue.content,
            cue.image,
            cueDetails(cue)
        )
        encoder.encodeSerializableValue(CueEventSurrogate.serializer(), cueEventSurrogate)
    }
}
