/*
 * Shows loading, then fetches the password rules and stores them in state, or records an auth
 * error if the fetch fails.
 */
package feature.password

import app1001.common.service.login.model.AuthApiError
import kotlinx.coroutines.flow.update

internal suspend fun CreatePasswordViewModel.loadPasswordRules() {
        showLoading()
        passwordRulesService.fetchPasswordRules()
        .onSuccess { rules ->
            mutableState.update {
                it.copy(passwordRules = rules)
            }
        }
        .onFailure { throwable ->
            mutableState.update {
                // A throwable that is not an AuthApiError becomes UnknownError, so authError is
                // set on every failure.
                it.copy(
                    authError = throwable as? AuthApiError ?: AuthApiError.UnknownError,
                )
            }
        }
    }
