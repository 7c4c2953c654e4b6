@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package app.ui.dialogs

import kotlinx.coroutines.CoroutineScope

/** Coroutine that suspends on the state's e() call. */
class RetryCoroutine(
    val repository: androidx.compose.material3.SheetState,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Same call as RefreshStateCoroutine; completes only when repository.show() returns.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        repository.show()
    }
}
