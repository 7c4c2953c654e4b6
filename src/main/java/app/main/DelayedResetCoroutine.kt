/*
 * Shows the app loading flag for five seconds, then clears it; cancelling during the delay leaves
 * the flag set to true.
 */
package app.main

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

class DelayedResetCoroutine(private val viewModel: MainViewModel) {
    suspend operator fun invoke() {
        viewModel.uiState.update { it.copy(isAppLoading = true) }
        delay(5000L)
        viewModel.uiState.update { it.copy(isAppLoading = false) }
    }
}
