@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package app.ui.dialogs

import kotlinx.coroutines.CoroutineScope

/** Coroutine that suspends on the state's b() call, then runs the callback. */
class RefreshAndNotifyCoroutine(
    val repository: androidx.compose.material3.SheetState,
    val onComplete: () -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // onComplete runs only after b() returns normally, never on failure or cancellation.
        repository.hide()
        onComplete()
    }
}
