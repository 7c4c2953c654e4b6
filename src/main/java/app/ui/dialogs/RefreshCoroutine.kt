@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package app.ui.dialogs

import kotlinx.coroutines.CoroutineScope

/** Coroutine that suspends on the state's b() call. */
class RefreshCoroutine(
    val repository: androidx.compose.material3.SheetState,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Completes only when repository.hide() returns, and b() exceptions reach the launching scope.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        repository.hide()
    }
}
