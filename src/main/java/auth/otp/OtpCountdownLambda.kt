/*
 * Counts the OTP timer in the view model's state down by one each second while the coroutine stays
 * active, then cancels the countdown job and clears startCountDown. A start value of 3 gives 2, 1
 * and 0 over three seconds; a start of 0 goes straight to the reset.
 */
package auth.otp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive

class OtpCountdownLambda(
    private val viewModel: OtpViewModel,
) {
    suspend operator fun CoroutineScope.invoke() {
        if (!isActive) return

        if (viewModel.uiState.value.timerValue > 0) {
            do {
                delay(1000)

                viewModel.uiState.update { current ->
                    current.copy(
                        timerValue = current.timerValue - 1,
                        startCountDown = true,
                    )
                }

                // Returning here on cancellation skips the reset, so startCountDown stays true.
                if (!isActive) return
            } while (viewModel.uiState.value.timerValue > 0)
        }

        viewModel.countdownJob?.cancel()
        viewModel.uiState.update { current ->
            current.copy(startCountDown = false)
        }
    }
}
