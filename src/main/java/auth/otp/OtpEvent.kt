/*
 * Events from the OTP screen: submitting a code, two analytics markers, and resend.
 */
package auth.otp

/** What the OTP screen sends to its view model. */
sealed interface OtpEvent {
    data class Submit(val code: String) : OtpEvent

    data object InvalidOtp : OtpEvent

    data object ConfirmOtp : OtpEvent

    data object ResendOtp : OtpEvent
}
