/*
 * Holds the one-time-code screen's state in a MutableStateFlow and routes screen events to
 * sending, checking and countdown work. requestNewCode and validateCode remember the phone number,
 * so the later Submit and ResendOtp events, which carry no number, reuse it. Sending and checking
 * run in viewModelScope through helper lambdas that are given this view model. The countdown runs
 * in a single job that is replaced on each restart.
 */
package auth.otp

import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.viewModelScope
import app.analytics.Analytics
import app.content.details.AccountFacade
import app.viewmodel.StateViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The one-time code screen: sends the code by SMS ([sendSmsUseCase]), counts down until a new code
 * may be asked for, and checks the typed code ([validateOtpUseCase]), which signs the user in.
 */
class OtpViewModel(
    val sendSmsUseCase: AccountFacade,
    val validateOtpUseCase: AccountFacade,
) : StateViewModel<OtpValidationState, OtpEffect>() {
    /**
     * The flow starts from the default state and also serves as the base class's state through
     * createState.
     */
    val uiState = MutableStateFlow(OtpValidationState.DEFAULT_STATE)

    var countdownJob: Job? = null

    /** The number the last code went to. */
    var phoneNumber: String = ""
        private set

    // The phone number step has just sent the first code: the wait before the next one starts
    // with the screen, so its opening request is not a second send.
    init { startCountdown() }

    override fun createState() = uiState

    /**
     * Lets code that is given this view model send an effect to the screen through the base class.
     */
    fun emit(effect: OtpEffect) = effect.emit()

    fun onEvent(event: OtpEvent) {
        when (event) {
            is RequestNewCodeEvent -> requestNewCode(event.phoneNumber)
            is UpdateOtpCodeEvent -> uiState.update {
                // The cursor is placed after the last character, so code 123 gets selection 3, and
                // any earlier error is cleared.
                it.copy(
                    code = event.code,
                    userOTPTextFieldValue = TextFieldValue(event.code, TextRange(event.code.length)),
                    isError = false,
                )
            }
            is ValidateOtpCodeEvent -> validateCode(event.phoneNumber)
            is OtpEvent.Submit -> {
                uiState.update { it.copy(code = event.code, isError = false) }
                validateCode(phoneNumber)
            }
            OtpEvent.ResendOtp -> requestNewCode(phoneNumber)
            OtpEvent.InvalidOtp -> Analytics.tracker().trackEvent("svod_invalid_otp")
            OtpEvent.ConfirmOtp -> Analytics.tracker().trackEvent("svod_confirm_otp")
        }
    }

    /** Sends a new code to [phoneNumber] and starts the wait before the next one. */
    fun requestNewCode(phoneNumber: String) {
        this.phoneNumber = phoneNumber
        // A running countdown means the last code is still fresh.
        if (uiState.value.startCountDown) return
        // The send runs asynchronously while the countdown starts at once, so a quick second
        // request is already blocked.
        viewModelScope.launch { SendOtpCodeLambda(this@OtpViewModel, phoneNumber).invoke() }
        startCountdown()
    }

    private fun validateCode(phoneNumber: String) {
        this.phoneNumber = phoneNumber
        // Loading is set before the launch, so the screen swaps the button for a spinner
        // immediately.
        uiState.update { it.copy(isLoading = true, isError = false) }
        viewModelScope.launch {
            ValidateOtpLambda(this@OtpViewModel, phoneNumber).invoke()
            // A refused code leaves the form for another try.
            uiState.update { it.copy(isLoading = false) }
        }
    }

    private fun startCountdown() {
        // Cancelling the previous job keeps a single countdown running, so two jobs never update
        // the timer.
        countdownJob?.cancel()
        uiState.update { it.copy(timerValue = RESEND_DELAY_SECONDS, startCountDown = true) }
        countdownJob = viewModelScope.launch {
            with(OtpCountdownLambda(this@OtpViewModel)) { invoke() }
        }
    }

    companion object {
        /** Seconds before a new code may be asked for. */
        const val RESEND_DELAY_SECONDS = 60
    }
}
