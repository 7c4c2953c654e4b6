package app.ui.dialogs

import kotlinx.coroutines.CoroutineScope

/** Coroutine that suspends on the state's b() call, then runs the callback. */
class RefreshAndNotifyCoroutine(
    val repository: S.z0_2,
    val onComplete: () -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // onComplete runs only after b() returns normally, never on failure or cancellation.
        repository.b()
        onComplete()
    }
}
