/*
 * An OtpEvent carrying a phone number, printed as OnRequestNewCode.
 */
package auth.otp

data class RequestNewCodeEvent(
    val phoneNumber: String,
) : OtpEvent {
    override fun toString(): String = "OnRequestNewCode(phoneNumber=$phoneNumber)"
}
