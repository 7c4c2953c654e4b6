package status

import androidx.annotation.StringRes

/** Whether a status card reports a failure or a success. */
enum class StatusKind { Error, Success }

/** A status card's content: its [kind] and the string resource [textRes] of its message. */
data class StatusMessage(val kind: StatusKind, @StringRes val textRes: Int)
