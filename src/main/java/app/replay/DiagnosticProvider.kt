package app.replay

import app.render.IntWrapper

/**
 * Lazily produces a message or value, selected by [kind].
 */
class DiagnosticProvider(private val value: Int, private val kind: Int) : () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            // Message text is built only when invoked, so callers pay for formatting only if it is
            // logged.
            0 -> "Failed to copy surface view to bitmap: $value"

            1 -> value

            else -> IntWrapper(value)
        }
    }
}
