package app.ui.dialogs

import kotlinx.coroutines.CoroutineScope

/** Coroutine that suspends on the state's e() call. */
class RetryCoroutine(
    val repository: S.z0_2,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Same call as RefreshStateCoroutine; completes only when repository.e() returns.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        repository.e()
    }
}
