/*
 * Wraps an API warning code and its message as a player event, equal when both the code and the
 * message match.
 */
package player.event

import errors.ApiErrorCode

class ApiWarning(
    val code: ApiErrorCode,
    val message: String
) : PlayerEvent() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ApiWarning) return false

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
        // Prints as Warning, the same label PlayerWarning uses, so the text alone does not tell
        // the two apart.
        return "Warning(code=$code, message=$message)"
    }


}
