/*
 * Recomputes password validity from a new field value inside one state update. It stores that
 * value and clears any error, auth error and both loading flags.
 */
package app.login.state

import androidx.compose.ui.text.input.TextFieldValue
import java.util.regex.Pattern
import kotlinx.coroutines.flow.update

class ValidatePasswordAction(
    private val passwordValue: TextFieldValue,
    private val viewModel: PasswordViewModel
) {
    suspend operator fun invoke() {
        viewModel.passwordState.update { currentState ->
            val minLength = 8
            val password = passwordValue.text
            // Needs an upper-case letter, a lower-case letter, a digit and a special character
            val isValid = password.length >= minLength && password.any { it.isUpperCase() }
                    && password.any { it.isLowerCase() } && password.any { it.isDigit() }
                    && Pattern.compile("[!@#\$%^&*(),.?\":{}|<>]").matcher(password).find()

            currentState.copy(
                isError = false,
                userPasswordTextFieldValue = passwordValue,
                isValidPassword = isValid,
                authError = null,
                isOtpRequestLoading = false,
                isLoading = false
            )
        }
    }
}
