/*
 * Wraps a player warning code and its message as a timed value event, equal only when both match.
 * It prints under the Warning label that ApiWarning also uses.
 */
package player.event

import errors.ErrorCode3

class PlayerWarning(
    val code: ErrorCode3,
    val message: String
) : TimedValueEvent() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlayerWarning) return false

        if (code != other.code) return false
        if (message != other.message) return false

        return true
    }

    override fun hashCode(): Int {
        var result = code.hashCode()
        result = 31 * result + message.hashCode()
        return result
    }

    override fun toString(): String {
        return "Warning(code=$code, message=$message)"
    }


}
