/*
 * Adapts the OTP view model to a plain (OtpEvent) -> Unit function, so screens can take it as a
 * callback.
 */
package app.ui

import auth.otp.OtpEvent
import auth.otp.OtpViewModel

/** The OTP screen's event sink: hands each event it is invoked with to the view model. */
class OtpEventHandler(val viewModel: OtpViewModel) : (OtpEvent) -> Unit {
    override fun invoke(event: OtpEvent) = viewModel.onEvent(event)
}
