/*
 * Flattens the cue carried by a CueExit event into a CueEventSurrogate and encodes that instead.
 * The event is only written and never read back.
 */
package player.serializers

import cues.toLeadTime
import descriptors.createObjectDescriptor
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import player.event.CueExit

/**
 * Serializer for [CueExit] that encodes it through [CueEventSurrogate].
 */
object CueExitSerializer : KSerializer<CueExit> {

    /**
     * The descriptor takes the serial name PlayerEvent.CueExit but is built from the surrogate's
     * descriptor, which matches what serialize actually writes.
     */
    override val descriptor: SerialDescriptor =
        createObjectDescriptor("PlayerEvent.CueExit", CueEventSurrogate.serializer().descriptor)

    override fun deserialize(decoder: Decoder): CueExit {
        throw NotImplementedError("Deserializing PlayerEvent.CueExit not implemented")
    }

    override fun serialize(encoder: Encoder, value: CueExit) {
        val cue = value.cue
        val startTime = cue.start
        val leadTime = cue.toLeadTime()
        val text = cue.text
        val image = cue.image
        val styledText = cue.styledText
        val html = cue.html
        // The arguments are positional, so they must follow the surrogate constructor's parameter
        // order, not the order in which the fields were read above.
        val surrogate = CueEventSurrogate(startTime, text, styledText, html, image, leadTime)
        encoder.encodeSerializableValue(CueEventSurrogate.serializer(), surrogate)
    }
}
