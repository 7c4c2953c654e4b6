/*
 * An OtpEvent carrying a phone number, printed as OnValidateOTPCode.
 */
package auth.otp

data class ValidateOtpCodeEvent(
    val phoneNumber: String,
) : OtpEvent {
    override fun toString(): String = "OnValidateOTPCode(phoneNumber=$phoneNumber)"
}
