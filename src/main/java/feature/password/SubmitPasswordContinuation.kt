/*
 * Sends a new password to the service only when state already marks it valid. Otherwise it only
 * asks the screen to show the unmet rules.
 */
package feature.password

import app1001.common.service.login.model.AuthApiError
import kotlinx.coroutines.flow.update

internal suspend fun CreatePasswordViewModel.submitPassword(password: String) {
        val currentState = mutableState.value
        // Validity is read from state, not checked against the password argument, so state must be
        // updated before this call.
        if (!currentState.isPasswordValid) {
            mutableState.update {
                it.copy(showInvalidRules = true)
            }
            return
        }

        showLoading()
        passwordService.createPassword(password)
            .onSuccess {
                // Success is reported as a one-time SubmitSucceeded effect, not as a state field.
                emitEffect(SubmitSucceeded)
            }
            .onFailure { throwable ->
                mutableState.update {
                    it.copy(
                        authError = throwable as? AuthApiError ?: AuthApiError.UnknownError,
                    )
                }
            }
    }
