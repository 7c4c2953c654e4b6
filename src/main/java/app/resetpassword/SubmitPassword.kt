/*
 * Shows loading, then validates the password; success fetches the profile and emits navigation
 * home, and failure sets isError with UnknownError.
 */
package app.resetpassword

import app1001.common.service.login.model.PasswordInputError

import kotlinx.coroutines.flow.update

suspend fun RefreshHolder.submitPassword(password: String) {
    showLoading()
    validator.validatePassword(
        password = password
    ).onSuccess {
        // The profile fetch is called before the navigation action is emitted.
        accountActions.fetchProfile()
        emit(PasswordAction.NavigateToHome)
    }.onFailure { exception ->
        state.update { state ->
            state.copy(
                isError = true,
                authError = PasswordInputError.UnknownError
            )
        }
    }
}
