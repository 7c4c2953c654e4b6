/*
 * View model of the password-reset step. On creation it runs loadPasswordRules and then
 * hideLoading. Each keystroke rechecks every rule and recomputes validity, and a submit runs
 * submitPassword and then hideLoading. State lives in a MutableStateFlow handed to the base class
 * through createState, and navigation goes out as PasswordAction events. The two AccountFacade
 * extensions wrap the repository's rule and password calls as Results.
 */
package app.resetpassword

import androidx.lifecycle.viewModelScope
import app.content.details.AccountActions
import app.content.details.AccountFacade
import app.viewmodel.StateViewModel
import feature.password.PasswordPolicyRule
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Resets the password after the one-time code check: loads the backend's password rules, checks
 * the typed password against them, sets it with the stored reset token ([validator]) and reloads
 * the profile ([accountActions]).
 */
class RefreshHolder(
    val rulesRepository: AccountFacade,
    val accountActions: AccountActions,
) : StateViewModel<ResetPasswordState, PasswordAction>() {
    /**
     * Kept public and mutable because the screen writes it directly to dismiss the error dialog.
     */
    val state = MutableStateFlow(ResetPasswordState.initial)

    /** Sets the new password. */
    val validator: AccountFacade
        get() = rulesRepository

    init {
        viewModelScope.launch {
            loadPasswordRules()
            hideLoading()
        }
    }

    override fun createState() = state

    fun emit(action: PasswordAction) = action.emit()

    fun onEvent(event: PasswordEvent) {
        when (event) {
            is PasswordChanged -> state.update { current ->
                val password = event.textFieldValue.text
                // Every rule's check is rerun with the new text, so the rule list in state always
                // matches the latest keystroke.
                val rules = current.passwordRules.map { it.check(password) }
                // With no rules loaded any password that is not blank may be sent; the backend checks it.
                val valid = if (rules.isEmpty()) password.isNotBlank() else rules.all { it.isValid }
                // Example: with no rules loaded, "   " is blank, so it is invalid and the button
                // stays disabled. Any edit also clears the error flag and authError.
                current.copy(
                    isError = false,
                    password = password,
                    passwordTextFieldValue = event.textFieldValue,
                    isPasswordValid = valid,
                    authError = null,
                    passwordRules = rules,
                    enableContinueButton = valid,
                )
            }
            // The password comes from state, which each PasswordChanged keeps equal to the field
            // text. hideLoading runs only after submitPassword returns.
            PasswordSubmitted -> viewModelScope.launch {
                submitPassword(state.value.password)
                hideLoading()
            }
        }
    }
}

/** The backend's password rules, none met yet. */
suspend fun AccountFacade.loadRules(): Result<List<PasswordRule>> =
    accountRepository.getPasswordRules().map { rules -> rules.map { PasswordPolicyRule(it, false) } }

/** Sets [password] with the reset token the code check stored, and signs the user in. */
suspend fun AccountFacade.validatePassword(password: String): Result<Boolean> =
    accountRepository.createPassword(password)
