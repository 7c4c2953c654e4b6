/*
 * A metadata entry of type "EMSG" whose equality and hash compare the byte payload by content
 * rather than by array reference, so two messages built from equal data match in sets and as map
 * keys.
 */
package app.emsg

import app.metadata.model.MetadataEntry

class EventMessage(
    val schemeIdUri: String,
    val value: String?,
    val durationMs: Long?,
    val id: Long,
    val messageData: ByteArray
) : MetadataEntry {

    override val type: String
        get() = TYPE

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EventMessage) return false
        return schemeIdUri == other.schemeIdUri &&
                value == other.value &&
                durationMs == other.durationMs &&
                id == other.id &&
                messageData.contentEquals(other.messageData)
    }

    override fun hashCode(): Int {
        var result = schemeIdUri.hashCode()
        result = 31 * result + (value?.hashCode() ?: 0)
        result = 31 * result + (durationMs?.hashCode() ?: 0)
        result = 31 * result + id.hashCode()
        result = 31 * result + messageData.contentHashCode()
        // Mixing in type adds the same constant for every instance, so hashCode stays consistent
        // with equals.
        result = 31 * result + type.hashCode()
        return result
    }

    override fun toString(): String {
        // contentToString prints the bytes themselves, not the array reference.
        return "EventMessage(schemeIdUri=$schemeIdUri, value=$value, durationMs=$durationMs, id=$id, messageData=${messageData.contentToString()})"
    }

    companion object {
        private const val TYPE = "EMSG"
    }
}
