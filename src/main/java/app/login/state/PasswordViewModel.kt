/*
 * Keeps the password screen's state in one MutableStateFlow, which StateViewModel exposes through
 * createState. The flow starts at PasswordState.INITIAL, and the base class's loading signal is
 * mirrored into its isLoading field. Each screen event runs as an action object that receives this
 * view model, inside its own viewModelScope coroutine. Effects reach the screen through emit.
 */
package app.login.state

import androidx.lifecycle.viewModelScope
import app.content.details.AccountActions
import app.content.details.AccountFacade
import app.content.details.RemoteConfigRouter
import app.viewmodel.StateViewModel
import app1001.common.domain.model.login.SendSMSResponse
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The password step of the sign-in: signs in with the phone number and the typed password
 * ([loginRepository]), or sends a one-time code for resetting the password ([resetRepository]).
 */
open class PasswordViewModel(
    val loginRepository: AccountFacade,
    val resetRepository: AccountActions,
    val configRouter: RemoteConfigRouter,
) : StateViewModel<PasswordState, PasswordEffect>() {
    val passwordState = MutableStateFlow(PasswordState.INITIAL)

    init {
        viewModelScope.launch {
            // isLoading follows loadingEvents without any action setting it; the collector stops
            // when viewModelScope is cancelled.
            loadingEvents.collect { loading -> passwordState.update { it.copy(isLoading = loading) } }
        }
    }

    override fun createState() = passwordState

    fun emit(effect: PasswordEffect) = effect.emit()

    fun onEvent(event: LoginEvent) {
        // Each event runs in a new coroutine, so onEvent returns at once and its work ends when
        // the view model is cleared.
        viewModelScope.launch {
            when (event) {
                is PasswordTextChanged -> ValidatePasswordAction(event.textFieldValue, this@PasswordViewModel).invoke()
                is Login -> LoginWithPasswordAction(this@PasswordViewModel, event.phoneNumber).invoke()
                is ForgotPassword -> SendResetOtpAction(this@PasswordViewModel, event.phoneNumber).invoke()
            }
        }
    }
}

/** Sends a one-time code by SMS to [phoneNumber] for resetting the password. */
suspend fun AccountActions.sendOtp(phoneNumber: String): Result<SendSMSResponse> =
    accountRepository.requestEmailCode(phoneNumber)
