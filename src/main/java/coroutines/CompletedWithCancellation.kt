/*
 * Pairs a result with a required, non-null cancellation callback.
 */
package coroutines

data class CompletedWithCancellation(
    @JvmField public val result: Any?,
    @JvmField public val onCancellation: ((cause: Throwable) -> Unit)
)
