/*
 * Thin wrappers over android.util.Log at the debug, warn and error levels; tag and message pass
 * through unchanged.
 */
package app.util

import android.util.Log

/** Tagged logging to the Android log. */
object AppLogger {
    fun debug(tag: String, message: String) {
        Log.d(tag, message)
    }

    fun warn(tag: String, message: String) {
        Log.w(tag, message)
    }

    fun error(tag: String, message: String, throwable: Throwable? = null) {
        // A null throwable logs only the message, with no stack trace.
        Log.e(tag, message, throwable)
    }
}
