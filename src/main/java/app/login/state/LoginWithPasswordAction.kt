/*
 * Attempts a password login for a fixed phone number through the view model's repository, with
 * loading shown around the call. A true result records analytics, stores the typed password in
 * state and emits ErrorKind.Success. Any other outcome only marks the state as errored and sets an
 * auth error.
 */
package app.login.state

import app.analytics.Analytics
import app1001.common.service.login.model.AuthApiError
import app1001.common.service.login.model.AuthLoginError
import kotlinx.coroutines.flow.update

class LoginWithPasswordAction(private val viewModel: PasswordViewModel,
                              private val phoneNumber: String) {
    suspend operator fun invoke() {
        // State is read once, before showLoading, so the password comes from the snapshot
        // taken at invocation.
        val currentState = viewModel.passwordState.value
        viewModel.showLoading()
        val password = currentState.userPasswordTextFieldValue.text
        viewModel.loginRepository.login(phoneNumber, password)
            .onSuccess {
            // Any successful result other than exactly true is treated as a wrong password.
            if (it == true) {
                Analytics.tracker().trackEvent("login_password")
                viewModel.passwordState.update { currentState ->
                    currentState.copy(
                        password = password
                    )
                }
                viewModel.emit(ErrorKind.Success)
            } else {
                Analytics.tracker().trackEvent("incorrect_password_typed")
                viewModel.passwordState.update { currentState ->
                    currentState.copy(
                        isError = true,
                        authError = AuthLoginError.Unauthorized
                    )
                }
            }
        }
            .onFailure {
                // Failures that are not AuthApiError are reduced to UnknownError, so authError
                // gets an AuthApiError in every case.
                viewModel.passwordState.update { currentState ->
                    currentState.copy(
                        isError = true,
                        authError = if (it is AuthApiError) it else AuthApiError.UnknownError
                    )
                }
            }
        // Runs after either branch, so loading is cleared whether the login succeeded, was
        // rejected or failed.
        viewModel.hideLoading()
    }
}
