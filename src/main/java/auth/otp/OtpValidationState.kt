/*
 * Holds one immutable snapshot of the OTP screen's state. The lambdas change it only through copy
 * inside uiState.update, so each change replaces the whole value.
 */
package auth.otp

import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue

data class OtpValidationState(
    val code: String,
    val isPhoneValidated: Boolean,
    val isError: Boolean,
    val userOTPTextFieldValue: TextFieldValue,
    val isOtpRequestSuccess: Boolean,
    val isOtpRequestLoading: Boolean,
    val isOtpRequestError: Boolean,
    val timerValue: Int,
    val startCountDown: Boolean,
    val recaptchaToken: String,
    val isLoading: Boolean,
) {
    companion object {
        /**
         * Starting state: empty code and token, cursor at the start, every flag false and
         * timerValue 0, so the countdown loop makes no ticks from here.
         */
        val DEFAULT_STATE =
            OtpValidationState(
                code = "",
                isPhoneValidated = false,
                isError = false,
                userOTPTextFieldValue = TextFieldValue(
                    text = "",
                    selection = TextRange.Zero,
                ),
                isOtpRequestSuccess = false,
                isOtpRequestLoading = false,
                isOtpRequestError = false,
                timerValue = 0,
                startCountDown = false,
                recaptchaToken = "",
                isLoading = false,
            )
    }
}
