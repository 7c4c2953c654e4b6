/*
 * Serializable holder for an event message's schemeIdUri, value, optional durationMs, id, payload
 * bytes and a type tag.
 */
package player.serializers

import kotlinx.serialization.Serializable

@Serializable
internal data class EventMessageSurrogate(
    val schemeIdUri: String,
    val value: String,
    val durationMs: Long?,
    val id: Long,
    val messageData: ByteArray,
    val type: String,
) {
    /**
     * Fills type with "EMSG", so callers never pass it.
     */
    constructor(
        schemeIdUri: String,
        value: String,
        durationMs: Long?,
        id: Long,
        messageData: ByteArray,
    ) : this(schemeIdUri, value, durationMs, id, messageData, "EMSG")
}
