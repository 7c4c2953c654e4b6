/*
 * Shows loading, then loads password rules into the shared state; on failure it sets isError with
 * UnknownError, whatever the exception.
 */
package app.resetpassword

import app1001.common.service.login.model.PasswordInputError

import kotlinx.coroutines.flow.update

suspend fun RefreshHolder.loadPasswordRules() {
    showLoading()
    rulesRepository.loadRules().onSuccess { rules ->
        state.update { state -> state.copy(passwordRules = rules) }
    }.onFailure { exception ->
        state.update { state ->
            state.copy(
                isError = true,
                authError = PasswordInputError.UnknownError
            )
        }
    }
}
