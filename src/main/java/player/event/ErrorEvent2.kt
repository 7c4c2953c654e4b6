/*
 * Timed error event whose code, message and data are also exposed through ErrorInfo.
 */
package player.event

import errors.ErrorCode2
import errors.ErrorInfo

data class ErrorEvent2(override val code: ErrorCode2, override val message: String, override val data: Any?) : TimedValueEvent(), ErrorInfo {
    override fun toString(): String = "Error(code=$code, message=$message, data=$data)"
}
