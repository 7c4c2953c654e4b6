/*
 * Serializable holder for an SCTE key and an optional value. Its type field is fixed to "SCTE" and
 * marked @Required, so it is written even though it always equals its default.
 */
package player.serializers

import kotlinx.serialization.Required
import kotlinx.serialization.Serializable

@Serializable
internal class ScteMessageSurrogate(val key: String, val value: String?) {
    @Required
    val type = "SCTE"

    override fun toString(): String = "ScteMessageSurrogate(key=$key, value=$value, type=$type)"

    /**
     * type is the same constant in every instance, so equality and hash codes vary only with key
     * and value.
     */
    override fun hashCode(): Int {
        var result = key.hashCode()
        result = 31 * result + (value?.hashCode() ?: 0)
        result = 31 * result + type.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ScteMessageSurrogate) return false

        if (key != other.key) return false
        if (value != other.value) return false
        if (type != other.type) return false

        return true
    }
}
