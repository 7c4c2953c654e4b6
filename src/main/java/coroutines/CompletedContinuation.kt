package coroutines

import coroutines.k_2

/**
 * Resumed result plus optional cancellation data; every field except result defaults to null.
 */
data class CompletedContinuation(
    @JvmField public val result: Any?,
    @JvmField public val cancelHandler: k_2? = null,
    @JvmField public val onCancellation: ((cause: Throwable) -> Unit)? = null,
    @JvmField public val idempotentResume: Any? = null,
    @JvmField public val cancelCause: Throwable? = null
    ) {

}
