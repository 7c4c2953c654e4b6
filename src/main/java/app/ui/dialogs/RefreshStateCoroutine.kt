package app.ui.dialogs

import kotlinx.coroutines.CoroutineScope

/** Coroutine that suspends on the state's e() call. */
class RefreshStateCoroutine(
    val repository: S.z0_2,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Completes only when repository.e() returns; failures propagate to the launching scope.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        repository.e()
    }
}
