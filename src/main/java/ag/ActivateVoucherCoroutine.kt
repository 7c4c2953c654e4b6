/*
 * Redeems a voucher code through profileFetcher.activate and writes the outcome into the view
 * model's _uiState. It first marks the request as loading and clears the earlier success and error
 * flags, then returns early if the code is empty. A response whose success is true launches
 * resetState and then SubscriptionCheck in one coroutine, and logs voucher_redeemed. Any other
 * response records an error, the failed code and the attempt count, and TOO_MANY_ATTEMPTS also
 * starts a one-second countdown held in timerJob. A failed call only clears loading and raises the
 * error flag.
 */
package ag

import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.viewModelScope
import app.analytics.Analytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

internal suspend fun PaywallViewModel.activateVoucherCoroutine(code: String) {
        _uiState.update {
            it.copy(
                isLoading = true,
                isRedeemedSuccess = false,
                isError = false,
            )
        }
        // The loading flag is already set, so an empty code clears it again with no request
        // made.
        if (code.length <= 0) {
            _uiState.update { it.copy(isLoading = false) }
            return
        }
        profileFetcher.activate(code)
            .onSuccess { response ->
                if (response.success == true) {
                    // resetState runs before SubscriptionCheck inside the same launched coroutine,
                    // so the check always starts after the reset has finished.
                    viewModelScope.launch { resetState(); SubscriptionCheck(this@activateVoucherCoroutine).invoke() }
                    Analytics.get()
                        .logEvent("voucher_redeemed")
                } else {
                    // TOO_MANY_ATTEMPTS and USER_BLOCKED empty the input field, and other codes
                    // keep what the user typed; a null code is stored as NONE.
                    _uiState.update {
                        it.copy(
                            voucherCodeTextFieldValue = if (response.code == "TOO_MANY_ATTEMPTS" ||
                                response.code == "USER_BLOCKED") TextFieldValue("") else it.voucherCodeTextFieldValue,
                            isLoading = false,
                            isRedeemedSuccess = false,
                            isError = true,
                            errorCode = response.code ?: "NONE",
                            errorData = response.errorData,
                            failedVouchersCode = it.failedVouchersCode.toMutableList().apply { add(code) }.distinct(),
                            failedVoucherAttempts = it.failedVoucherAttempts + 1,
                        )
                    }

                    if(response.code == "TOO_MANY_ATTEMPTS")
                    {
                        // The remaining time is read from the errorData that was just stored and
                        // truncated, so 29.7 becomes 29; a missing errorData or remainingTime
                        // gives 0.
                        val seconds = uiState.value.errorData?.remainingTime?.toFloat()?.toInt()?: 0
                        timerJob?.cancel()
                        _uiState.update { currentState ->
                            currentState.copy(
                                isTimerRunning = true,
                                timerValue = 0
                            )
                        }
                        if(uiState.value.timerValue == 0)
                        {
                            // When seconds is 0, the countdown loop below exits at once and
                            // timerValue stays 0.
                            _uiState.update { it.copy(timerValue = seconds) }
                        }
                        timerJob?.cancel()
                        // Counts the lockout down until the user may try again
                        timerJob = viewModelScope.launch(Dispatchers.IO) {
                            // timerValue is read again on every pass, so with seconds = 3 the loop
                            // steps 3→2→1→0 and then stops.
                            while (uiState.value.timerValue > 0) {
                                // Each step waits one second and subtracts 1, so the countdown
                                // matches the lockout time.
                                delay(1000)
                                _uiState.update {
                                    it.copy(timerValue = it.timerValue - 1)
                                }
                            }
                        }

                    }

                    // This is tracked for every unsuccessful response, lockouts included, and the
                    // rejected code is part of the event name.
                    Analytics.get().track {
                        name = "Voucher failed: $code"
                    }
                }
            }
            .onFailure { error ->
                Timber.d(error)
                // On a failed call, unlike an unsuccessful response, errorCode, the failed-code
                // list and the attempt counter keep their earlier values.
                _uiState.update { it.copy(isLoading = false, isError = true) }
            }
    }
