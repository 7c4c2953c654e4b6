package app.login.state

import app.analytics.Analytics
import app1001.common.service.login.model.AuthApiError
import app1001.common.service.login.model.AuthLoginError
import kotlinx.coroutines.flow.update

class LoginWithPasswordAction(private val viewModel: PasswordViewModel,
                              private val password: String) {
    suspend operator fun invoke() {
        // State is read once, before showLoading, so the phone number comes from the snapshot
        // taken at invocation.
        val currentState = viewModel.stateHolder().flow.value
        viewModel.showLoading()
        val phoneNumber = currentState.userPasswordTextFieldValue.text
        // A true result means the credentials were accepted. False is a rejected password and is
        // reported as Unauthorized, not as a failure.
        viewModel.loginRepository.login(phoneNumber, password)
            .onSuccess {
            if (it) {
                Analytics.tracker().trackEvent("login_password")
                viewModel.passwordState.update { currentState ->
                    currentState.copy(
                        password = phoneNumber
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
                // Errors that are not AuthApiError are shown as UnknownError.
                viewModel.passwordState.update { currentState ->
                    currentState.copy(
                        isError = true,
                        authError = if (it is AuthApiError) it else AuthApiError.UnknownError
                    )
                }
            }
        // Reached after the success, rejection and failure paths, so the loading indicator is
        // cleared in each case.
        viewModel.hideLoading()
    }
}
