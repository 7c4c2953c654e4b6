/*
 * Holds the screen state for creating a password and meets PasswordState through its isError flag.
 * The load and submit routines change it only through copy inside mutableState.update.
 */
package feature.password

import androidx.compose.ui.text.input.TextFieldValue
import app.resetpassword.PasswordState
import app1001.common.service.login.model.AuthApiError

public data class CreatePasswordState(
    override val isError: Boolean,
    val password: String,
    val passwordTextFieldValue: TextFieldValue,
    val isPasswordValid: Boolean,
    val isPasswordCreateSuccess: Boolean,
    val authError: AuthApiError?,
    val passwordRules: List<PasswordPolicyRule>,
    val showInvalidRules: Boolean,
    val isLoading: Boolean,
    val isSkipForNow: Boolean,
    val isContinueButtonEnable: Boolean,
) : PasswordState {

    public companion object{
        /**
         * Starting state: an empty password and text field, no rules, no error, nothing loading,
         * and the continue button disabled.
         */
        public val DEFAULT: CreatePasswordState = CreatePasswordState(
            isError = false,
            password = "",
            passwordTextFieldValue = TextFieldValue(""),
            isPasswordValid = false,
            isPasswordCreateSuccess = false,
            authError = null,
            passwordRules = emptyList(),
            showInvalidRules = false,
            isLoading = false,
            isSkipForNow = false,
            isContinueButtonEnable = false
        )
    }
}
