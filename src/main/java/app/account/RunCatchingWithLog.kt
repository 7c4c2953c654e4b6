/*
 * Turns exceptions into a failed Result after logging them at debug level.
 */
package app.account

import timber.log.Timber

/** [runCatching] that logs the failure (tag "runCatchingWithLog") before returning it. */
inline fun <R> runCatchingWithLog(block: () -> R): Result<R> =
    runCatching(block).onFailure { logFailure(it) }

/**
 * This receiver form runs the block with this as its receiver.
 */
inline fun <T, R> T.runCatchingWithLog(block: T.() -> R): Result<R> =
    runCatching(block).onFailure { logFailure(it) }

fun logFailure(error: Throwable) {
    // Timber applies the tag to the next log call only.
    Timber.tag("runCatchingWithLog")
    Timber.d(error, "Error: %s", error.message)
}
