/*
 * Sends one fixed OtpEvent to the stored view-model action when invoked: 0 sends invalid, 1 sends
 * confirm, and any other value sends resend.
 */
package app.ui

import auth.otp.OtpEvent

class EventDispatcher(
    val viewModelAction: (OtpEvent) -> Unit,
    val register: Int,
) : () -> Unit {
    // Invoke this lambda instance with its captured arguments
    override fun invoke() {
        when (register) {
            0 -> viewModelAction(OtpEvent.InvalidOtp)
            1 -> viewModelAction(OtpEvent.ConfirmOtp)
            else -> viewModelAction(OtpEvent.ResendOtp)
        }
    }
}
