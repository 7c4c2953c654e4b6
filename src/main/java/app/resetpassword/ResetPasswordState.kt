/*
 * Holds the reset-password screen's data: the password as a string and as a text field value,
 * validity, success, error details, rules and whether continue is enabled.
 */
package app.resetpassword

import androidx.compose.ui.text.input.TextFieldValue

import app1001.common.service.login.model.PasswordInputError

data class ResetPasswordState(
    override val isError: Boolean,
    val password: String,
    val passwordTextFieldValue: TextFieldValue,
    val isPasswordValid: Boolean,
    val isPasswordResetSuccess: Boolean,
    val authError: PasswordInputError?,
    val passwordRules: List<PasswordRule>,
    val enableContinueButton: Boolean
) : PasswordState {
    companion object {
        /**
         * Blank starting value: empty password, no rules or error, and every flag false.
         */
        val initial = ResetPasswordState(
            isError = false,
            password = "",
            passwordTextFieldValue = TextFieldValue(""),
            isPasswordValid = false,
            isPasswordResetSuccess = false,
            authError = null,
            passwordRules = listOf(),
            enableContinueButton = false
        )
    }
}
