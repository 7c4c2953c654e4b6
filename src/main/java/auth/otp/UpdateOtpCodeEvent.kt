/*
 * An OtpEvent carrying the entered code, printed as OnUpdateOTPCode.
 */
package auth.otp

data class UpdateOtpCodeEvent(val code: String) : OtpEvent {
    override fun toString(): String = "OnUpdateOTPCode(code=$code)"
}
