/*
 * Holds process-wide logging settings: a numeric level and an optional list of text buffers, each
 * with its own time-of-day format.
 */
package logging

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale

/** Log level (1 silent, 2 error, 3 warning, 4 notice, 5 debug, 6 verbose) and optional in-memory log buffers. */
object LogSettings {
    @JvmStatic
    var level: Int = 2

    /**
     * null means no buffers are kept.
     */
    @JvmStatic
    var writers: MutableList<LogBuffer>? = null
}

/** A text buffer the log lines are appended to, each stamped with [df]. */
class LogBuffer {
    var text: String = ""
    val df: DateFormat = SimpleDateFormat("HH:mm:ss.SSS", Locale.US)
}
