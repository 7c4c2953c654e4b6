/*
 * Stores a text frame in serializable form: an optional description, a value and an optional id.
 * The constructor always sets type to ID3. equals and hashCode compare and combine all four
 * fields.
 */
package player.serializers

import kotlinx.serialization.Serializable

@Serializable
class TextInformationFrameSurrogate {
    val description: String?
    val value: String
    val id: String?
    val type: String

    constructor(description: String?, value: String, id: String?) : super() {
        this.description = description
        this.value = value
        this.id = id
        this.type = "ID3"
    }

    companion object
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextInformationFrameSurrogate) return false
        if (description != other.description) return false
        if (value != other.value) return false
        if (id != other.id) return false
        if (type != other.type) return false
        return true
    }

    override fun hashCode(): Int {
        var result = description?.hashCode() ?: 0
        result = 31 * result + value.hashCode()
        // A null id hashes the same as an empty string, while equals keeps them distinct, which
        // the hashCode contract permits.
        result = 31 * result + (id ?: "").hashCode()
        result = 31 * result + type.hashCode()
        return result
    }

    override fun toString(): String {
        return "TextInformationFrameSurrogate(description=$description, value=$value, id=$id, type=$type)"
    }

}
