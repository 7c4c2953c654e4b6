/*
 * Holds a result together with optional cancellation data; every field but result defaults to
 * null, and all are plain JVM fields.
 */
package coroutines

data class CompletedContinuation(
    @JvmField public val result: Any?,
    @JvmField public val cancelHandler: Any? = null, // kotlinx.coroutines CancelHandler (internal)
    @JvmField public val onCancellation: ((cause: Throwable) -> Unit)? = null,
    @JvmField public val idempotentResume: Any? = null,
    @JvmField public val cancelCause: Throwable? = null
    ) {

}
