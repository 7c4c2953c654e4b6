/*
 * Lazily builds a log message for an exception: kind 0 reports a storage config error, kind 1 a
 * remote config error, and any other kind a draw error.
 */
package app.replay

internal class LogMessageFunction(private val kind: Int, private val error: Exception) :
    Function0<String> {
    override fun invoke(): String {
        // Kinds 0 and 1 embed the exception's toString(), which includes its class name; other
        // kinds embed only its message, which may be null.
        return when (kind) {
            0 -> "Error updating config from storage: $error"
            1 -> "Error updating config from remote: $error"
            else -> "Compose draw error: ${error.message}"
        }
    }
}
