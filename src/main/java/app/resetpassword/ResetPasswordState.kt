package app.resetpassword

import V0.y_2

import app1001.common.service.login.model.PasswordInputError

/**
 * Screen state for resetting a password; authError is set only when isError is true.
 */
data class ResetPasswordState(
    override val isError: Boolean,
    val password: String,
    val passwordTextFieldValue: y_2,
    val isPasswordValid: Boolean,
    val isPasswordResetSuccess: Boolean,
    val authError: PasswordInputError?,
    val passwordRules: List<PasswordRule>,
    val enableContinueButton: Boolean
) : PasswordState {
    companion object {
        /**
         * Starting state: empty password, no rules loaded, no error and the continue button
         * disabled.
         */
        val initial = ResetPasswordState(
            isError = false,
            password = "",
            passwordTextFieldValue = y_2(""),
            isPasswordValid = false,
            isPasswordResetSuccess = false,
            authError = null,
            passwordRules = listOf(),
            enableContinueButton = false
        )
    }
}
