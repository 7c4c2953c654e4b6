/*
 * Builds a failure log line on demand from a throwable and a numeric kind; any unmatched kind
 * falls to the block-clearing text.
 */
package app.replay

/**
 * Lazily builds an error message for [error], selected by [kind].
 */
class FailureMessage(private val error: Throwable, private val kind: Int) : () -> String {
    override fun invoke(): String {
        return when (kind) {
            0 -> "Error processing snapshot: $error"

            1 -> "Error serializing diagnostics: $error"

            2 -> "Error uploading events to server: $error"

            3 -> "Connection Error: $error"

            4 -> "Error registering activity lifecycle callbacks: $error"

            // Kinds 5 and 6 embed only error.message, which may be null, while the others embed
            // the throwable's full string form.
            5 -> "Error writing to file: ${error.message}"

            6 -> "Error writing data to file: ${error.message}"

            else -> "Error clearing block: $error"
        }
    }
}
