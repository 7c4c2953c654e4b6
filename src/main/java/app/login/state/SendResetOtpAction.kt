/*
 * Requests a reset OTP for a phone number and tracks progress in isOtpRequestLoading, which it
 * sets before the call and clears on both outcomes. A failure, or a response with an empty to,
 * puts an error into the state. Otherwise it records analytics and emits OtpSent.
 */
package app.login.state

import app.analytics.Analytics
import app1001.common.service.login.model.AuthApiError
import kotlinx.coroutines.flow.update

class SendResetOtpAction(
    private val viewModel: PasswordViewModel,
    private val phoneNumber: String
) {

    suspend operator fun invoke() {
        viewModel.passwordState.update { currentState ->
            currentState.copy(isOtpRequestLoading = true)
        }

        viewModel.resetRepository.sendOtp(phoneNumber)
            .onSuccess { otpResponse ->
                viewModel.passwordState.update { currentState ->
                    currentState.copy(isOtpRequestLoading = false)
                }

                // An empty to is treated as failure even though the call succeeded: UnknownError
                // is set and OtpSent is not emitted. Loading was already cleared just above, so
                // observers may briefly see neither loading nor error.
                if (otpResponse.to.isEmpty()) {
                    viewModel.passwordState.update { currentState ->
                        currentState.copy(
                            isError = true,
                            authError = AuthApiError.UnknownError
                        )
                    }
                } else {
                    Analytics.tracker().trackEvent("Reset_password_otp")

                    viewModel.emit(OtpSent)
                }
            }
            .onFailure {
                viewModel.passwordState.update { currentState ->
                    currentState.copy(
                        isError = true,
                        authError = if (it is AuthApiError) it else AuthApiError.UnknownError,
                        isOtpRequestLoading = false
                    )
                }
            }
    }
}
