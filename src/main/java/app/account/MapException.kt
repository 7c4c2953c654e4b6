package app.account

/** Replaces the failure of this result by [transform] of it; a success passes unchanged. */
internal inline fun <T> Result<T>.mapException(transform: (Throwable) -> Throwable): Result<T> =
    fold({ Result.success(it) }, { Result.failure(transform(it)) })
