/*
 * A flow collector that runs one stored block when a matching event arrives, using its tag to
 * choose which Closed value counts as a match.
 */
package app.ui

import splash.SplashEvent
import app.state2.ScreenEvent
import auth.otp.OtpState
import auth.password.PasswordEvent
import auth.reset.ResetEvent

class ConditionalActionCollector(
    val disposableEffectBlock: () -> Unit,
    val recoverySnapshot: Int,
) : kotlinx.coroutines.flow.FlowCollector<kotlin.Any?> {
    // Handle flow emission with conditional action execution
    override suspend fun emit(event: Any?) {
        // Tags 0 to 3 match the Closed value of OtpState, ScreenEvent, ResetEvent and SplashEvent.
        // Tags 4 and 5 run the block on every emission, and any other tag waits for
        // PasswordEvent.Closed.
        when (recoverySnapshot) {
            0 -> if (event == OtpState.Closed) {
                disposableEffectBlock()
            }
            1 -> if (event == ScreenEvent.Closed) {
                disposableEffectBlock()
            }
            2 -> if (event == ResetEvent.Closed) {
                disposableEffectBlock()
            }
            3 -> if (event == SplashEvent.Closed) {
                disposableEffectBlock()
            }
            4 -> disposableEffectBlock()
            5 -> disposableEffectBlock()
            else -> if (event == PasswordEvent.Closed) {
                disposableEffectBlock()
            }
        }
    }
}
