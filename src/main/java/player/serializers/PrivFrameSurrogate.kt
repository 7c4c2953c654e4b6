/*
 * Stores a private frame in serializable form: an owner string, an optional id and raw bytes. The
 * constructor always sets type to ID3. equals, hashCode and toString treat the byte array by
 * content.
 */
package player.serializers

import kotlinx.serialization.Serializable

@Serializable
class PrivFrameSurrogate {
    val owner: String
    val privateData: ByteArray
    val id: String?
    val type: String

    constructor(owner: String, id: String?, privateData: ByteArray) : super() {
        this.owner = owner
        this.privateData = privateData
        this.id = id
        // type is not a parameter, so every instance carries the same type, yet it still takes
        // part in equals and hashCode.
        this.type = "ID3"
    }

    companion object
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PrivFrameSurrogate) return false
        if (owner != other.owner) return false
        // The byte array is compared by content.
        if (!privateData.contentEquals(other.privateData)) return false
        if (id != other.id) return false
        if (type != other.type) return false
        return true
    }

    override fun hashCode(): Int {
        var result = owner.hashCode()
        // This hashes the content of privateData, as equals compares it by content.
        result = 31 * result + privateData.contentHashCode()
        // A null id hashes like an empty one. equals still tells them apart, which the hashCode
        // contract allows.
        result = 31 * result + (id ?: "").hashCode()
        result = 31 * result + type.hashCode()
        return result
    }

    override fun toString(): String {
        return "PrivFrameSurrogate(owner=$owner, privateData=${privateData.contentToString()}, id=$id, type=$type)"
    }

}
