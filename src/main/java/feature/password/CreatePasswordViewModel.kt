/*
 * Drives the create-password screen. Events arrive through processEvent, or its alias onAction.
 * Each edit is re-checked against the loaded rules inside one atomic update of mutableState, and
 * the screen reads the result from viewState, which is that same flow read-only. On creation two
 * coroutines start: one mirrors loadingEvents into isLoading, the other loads the rules.
 */
package feature.password

import androidx.lifecycle.viewModelScope
import app.content.details.AccountActions
import app.content.details.AccountFacade
import app.content.details.RemoteConfigRouter
import app.viewmodel.StateViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Sets the password of a user who signed in with a one-time code: loads the backend's password
 * rules ([passwordRulesService]), checks the typed password against them and sets it
 * ([passwordService]) with the reset token the code check stored.
 */
public class CreatePasswordViewModel(
    internal val passwordService: AccountFacade,
    internal val accountActions: AccountActions,
    internal val configRouter: RemoteConfigRouter,
    internal val passwordRulesService: AccountFacade,
) : StateViewModel<CreatePasswordState, PasswordEffect>() {
    /**
     * The single state holder: viewState and createState both hand out this same instance.
     */
    internal val mutableState = MutableStateFlow(CreatePasswordState.DEFAULT)

    public val viewState: StateFlow<CreatePasswordState> = mutableState.asStateFlow()

    init {
        viewModelScope.launch {
            loadingEvents.collect { loading ->
                mutableState.update { it.copy(isLoading = loading) }
            }
        }
        // hideLoading is called only after loadPasswordRules has returned.
        viewModelScope.launch {
            loadPasswordRules()
            hideLoading()
        }
    }

    override fun createState(): MutableStateFlow<CreatePasswordState> = mutableState

    internal fun emitEffect(effect: PasswordEffect) = effect.emit()

    public fun processEvent(event: PasswordEvent) {
        when (event) {
            is PasswordChanged -> onPasswordChanged(event.textFieldValue.text, event)
            PasswordSubmitted -> viewModelScope.launch {
                // The password is read from state at submit time, so it is the last value
                // onPasswordChanged stored.
                submitPassword(mutableState.value.password)
                hideLoading()
            }
            // Clears both error fields and keeps the typed password and the rule results.
            ClearPasswordError -> mutableState.update { it.copy(isError = false, authError = null) }
        }
    }

    public fun onAction(event: PasswordEvent): Unit = processEvent(event)

    private fun onPasswordChanged(password: String, event: PasswordChanged) {
        // update may rerun this lambda if another update races it, so the lambda only computes
        // from state. Example: with two rules and a password that meets one, valid is false and
        // the continue button is disabled. showInvalidRules can only turn off here: it is cleared
        // once every rule is met, and otherwise keeps its value.
        mutableState.update { state ->
            val rules = state.passwordRules.map { it.check(password) }
            // With no rules loaded any password that is not blank may be sent; the backend checks it.
            val valid = if (rules.isEmpty()) password.isNotBlank() else rules.all { it.isValid }
            state.copy(
                isError = false,
                password = password,
                passwordTextFieldValue = event.textFieldValue,
                isPasswordValid = valid,
                authError = null,
                passwordRules = rules,
                showInvalidRules = state.showInvalidRules && !valid,
                isContinueButtonEnable = valid,
            )
        }
    }
}
