/*
 * Holds the password screen's UI state. The login, OTP and validation actions replace it through
 * copy inside flow updates, and isError fulfils ErrorState.
 */
package app.login.state

import androidx.compose.ui.text.input.TextFieldValue
import app.resetpassword.ErrorState
import app1001.common.service.login.model.AuthApiError

data class PasswordState(
    override val isError: Boolean,
    val password: String,
    val userPasswordTextFieldValue: TextFieldValue,
    val isValidPassword: Boolean,
    val authError: AuthApiError?,
    val isOtpRequestLoading: Boolean,
    val isLoading: Boolean,
    val isSkipForNow: Boolean,
    val isValidUserEmail: Boolean?
) : ErrorState {

    companion object {
        /**
         * The starting state has an empty password and field and nothing valid. It shows no error
         * and no loading, and isValidUserEmail is null rather than false.
         */
        val INITIAL = PasswordState(
            isError = false,
            password = "",
            userPasswordTextFieldValue = TextFieldValue(""),
            isValidPassword = false,
            authError = null,
            isOtpRequestLoading = false,
            isLoading = false,
            isSkipForNow = false,
            isValidUserEmail = null
        )
    }
}
