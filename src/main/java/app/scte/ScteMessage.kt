package app.scte

import messages.TypedMessage

data class ScteMessage(
    val key: String,
    val value: String?
) : TypedMessage {
    /**
     * Every instance reports the same type tag, whatever its key or value.
     */
    override val type: String
        get() = "SCTE"
}
