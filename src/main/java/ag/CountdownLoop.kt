/*
 * Counts the paywall timer down by one each second on the view model's uiState, then cancels
 * timerJob, clears startCountDown and calls resetState.
 */
package ag

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive

class CountdownLoop(
    private val viewModel: PaywallViewModel,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        delay(100)
        // Returns without resetting anything if the scope was cancelled during the first wait.
        if (!scope.isActive) return

        // Ticks the timer down once per second until it reaches zero.
        if (viewModel.state.value.timerValue > 0) {
            delay(1000)
            while (true) {
                viewModel.uiState.update {
                    it.copy(startCountDown = true, timerValue = it.timerValue - 1)
                }
                if (!scope.isActive) return

                // The stop check reads state, not uiState; if state mirrors uiState, a start of 3
                // breaks after three decrements about a second apart.
                if (viewModel.state.value.timerValue <= 0) {
                    break
                }
                delay(1000)
            }
        }

        viewModel.timerJob?.cancel()
        viewModel.uiState.update {
            it.copy(startCountDown = false)
        }
        viewModel.resetState()
    }
}
