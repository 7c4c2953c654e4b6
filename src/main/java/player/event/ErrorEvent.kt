package player.event

import java.io.Serializable

/**
 * Data about an error that just occurred.
 *
 * @property code the error's code.
 * @property message the error's message.
 */
data class ErrorEvent(
    override val code: ErrorCategory,
    override val message: String,
    override val data: Serializable?,
) : PlayerEvent(), ErrorInfo {
    /**
     * Labelled Error rather than ErrorEvent, listing code, message and data.
     */
    override fun toString(): String = "Error(code=$code, message=$message, data=$data)"
}
