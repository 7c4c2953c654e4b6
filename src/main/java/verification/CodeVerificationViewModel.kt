/*
 * Drives the OTP screen from events. A code request sends an SMS and starts a 60-second resend
 * countdown. A submit validates the typed code and, on success, reloads the profile and announces
 * OtpVerified. All state lives in the one MutableStateFlow that createState returns. The phone
 * number from the last request or validation is kept, so resend and submit events need not carry
 * it.
 */
package verification

import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.viewModelScope
import app.content.details.AccountActions
import app.content.details.AccountFacade
import app.viewmodel.StateViewModel
import auth.otp.OtpEffect
import auth.otp.OtpEvent
import auth.otp.OtpValidationState
import auth.otp.OtpVerified
import auth.otp.RequestNewCodeEvent
import auth.otp.UpdateOtpCodeEvent
import auth.otp.ValidateOtpCodeEvent
import auth.otp.sendSms
import auth.otp.validate
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The code check before a password reset: sends a code by SMS ([sendSmsUseCase]), checks it
 * ([validateOtpUseCase]; a success stores the reset token the new password is set with), then
 * reloads the profile ([accountActions]).
 */
class CodeVerificationViewModel(
    val sendSmsUseCase: AccountFacade,
    val validateOtpUseCase: AccountFacade,
    val accountActions: AccountActions,
) : StateViewModel<OtpValidationState, OtpEffect>() {
    /**
     * This is the only state instance; every change goes through update, so concurrent coroutines
     * do not lose each other's writes.
     */
    val uiState = MutableStateFlow(OtpValidationState.DEFAULT_STATE)

    /**
     * The running countdown, kept so a new countdown cancels the old one.
     */
    var countdownJob: Job? = null

    /**
     * Starts empty, so a ResendOtp or Submit sent before any request or validation uses an empty
     * number.
     */
    private var phoneNumber: String = ""

    override fun createState() = uiState

    fun onEvent(event: OtpEvent) {
        when (event) {
            is RequestNewCodeEvent -> requestNewCode(event.phoneNumber)
            // Resend reuses the number from the last request or validation.
            OtpEvent.ResendOtp -> requestNewCode(phoneNumber)
            is UpdateOtpCodeEvent -> uiState.update {
                // The cursor is placed after the last character, so the field keeps typing at the
                // end; the error flag clears on each edit.
                it.copy(
                    code = event.code,
                    userOTPTextFieldValue = TextFieldValue(event.code, TextRange(event.code.length)),
                    isError = false,
                )
            }
            is ValidateOtpCodeEvent -> validateCode(event.phoneNumber)
            is OtpEvent.Submit -> {
                // The code is written before validation starts, so validateCode reads the
                // submitted code.
                uiState.update { it.copy(code = event.code, isError = false) }
                validateCode(phoneNumber)
            }
            else -> Unit
        }
    }

    /** Sends a new code to [phoneNumber] unless the wait after the last one is still running. */
    fun requestNewCode(phoneNumber: String) {
        // While a countdown runs, repeat requests return here with no SMS sent and no countdown
        // restart.
        if (uiState.value.startCountDown) return
        this.phoneNumber = phoneNumber
        viewModelScope.launch {
            // Loading is set inside the coroutine, and both result branches clear it.
            uiState.update { it.copy(isOtpRequestLoading = true) }
            sendSmsUseCase.sendSms(phoneNumber)
                .onSuccess {
                    uiState.update {
                        it.copy(isPhoneValidated = true, isOtpRequestSuccess = true, isOtpRequestLoading = false, isOtpRequestError = false)
                    }
                }
                .onFailure {
                    uiState.update { it.copy(isPhoneValidated = false, isOtpRequestLoading = false, isOtpRequestError = true) }
                }
        }
        // Called outside the coroutine, so the countdown starts at once and runs even when the SMS
        // then fails.
        startCountdown()
    }

    private fun validateCode(phoneNumber: String) {
        this.phoneNumber = phoneNumber
        // Loading is raised before the launch, so the UI shows it before the network call starts.
        uiState.update { it.copy(isLoading = true, isError = false) }
        viewModelScope.launch {
            // The code is read when the coroutine runs, which is after any update made just before
            // the call.
            validateOtpUseCase.validate(phoneNumber = phoneNumber, otpCode = uiState.value.code, phoneValidation = false)
                .onSuccess {
                    // The profile reload is called before loading clears and before OtpVerified is
                    // emitted.
                    accountActions.fetchProfile()
                    uiState.update { it.copy(isLoading = false) }
                    OtpVerified.emit()
                }
                .onFailure { error ->
                    Timber.d(error)
                    // A failure is logged, and the error flag is shown with loading cleared.
                    uiState.update { it.copy(isLoading = false, isError = true) }
                }
        }
    }

    private fun startCountdown() {
        countdownJob?.cancel()
        // startCountDown turns true in the same update that sets the timer, so the guard in
        // requestNewCode takes effect at once.
        uiState.update { it.copy(timerValue = RESEND_DELAY_SECONDS, startCountDown = true) }
        countdownJob = viewModelScope.launch {
            // Counts 60 down to 0 at one step per second; after the step that reaches 0, the loop
            // ends about 60 seconds later.
            while (uiState.value.timerValue > 0) {
                delay(1000)
                uiState.update { it.copy(timerValue = it.timerValue - 1) }
            }
            // Clearing the flag is what allows the next request.
            uiState.update { it.copy(startCountDown = false) }
        }
    }

    companion object {
        /** Seconds before a new code may be asked for. */
        const val RESEND_DELAY_SECONDS = 60
    }
}
