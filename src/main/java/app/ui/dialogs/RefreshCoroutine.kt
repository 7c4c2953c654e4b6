package app.ui.dialogs

import kotlinx.coroutines.CoroutineScope

/** Coroutine that suspends on the state's b() call. */
class RefreshCoroutine(
    val repository: S.z0_2,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Completes only when repository.b() returns, and b() exceptions reach the launching scope.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        repository.b()
    }
}
