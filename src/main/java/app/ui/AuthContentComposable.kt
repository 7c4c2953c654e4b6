package app.ui

import androidx.compose.runtime.Composer
import auth.otp.OtpValidationState
import auth.otp.OtpViewModel
import kotlin.jvm.internal.Lambda
import app.util.ComposeUiHelpers

/**
 * Composable body taking (scope, composer, changed); it wires OTP state and remembered callbacks
 * into the tab row.
 */
class AuthContentComposable(
    val viewModel: OtpViewModel,
    val otpViewModel: OtpEventHandler,
    val enabled: Boolean,
    val title: String,
    val subtitle: String,
    val onAction: () -> Unit,
    val validationState: V.W_2,
    val loadingState: V.W_2,
    val onSelect: (Int) -> Unit
) : Lambda<Any?>(3), Function3<Any?, Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val composer = p2 as Composer
        val changed = (p3 as Number).toInt()
        // If changed has bit 0x10 set and bit 0x40 and the low bit clear, and the composer says
        // skipping is allowed, the group is skipped.
        if ((changed and 0x51) == 16 && (composer as V.p).A()) {
            (composer as V.p).N()
        } else {
            val model = viewModel
            // The effect is keyed on sourceFlow, so it restarts only when that flow instance
            // changes.
            V.d_2.f(composer, model.sourceFlow, SourceFlowEffect(model, onAction, null))
            val otpState = validationState.value as OtpValidationState
            val loading = loadingState.value as Boolean
            val composerImpl = composer as V.p

            // Each remembered callback is recreated only when its captured keys change
            composerImpl.T(701407131)
            val handler = otpViewModel
            val handlerChanged = composerImpl.f(handler)
            var forwarder = composerImpl.J()
            val empty = V.l.a
            // The empty sentinel marks a slot not yet written; the first composition therefore
            // always creates and stores the callback.
            if (handlerChanged || forwarder === empty) {
                forwarder = A0.P(handler, 1)
                composerImpl.d0(forwarder)
            }
            val onValueChange = forwarder as Function1<*, *>
            composerImpl.r(false)

            composerImpl.T(701410432)
            val isEnabled = enabled
            // Uses or rather than ||, so every key is compared and recorded even after one has
            // already changed.
            val resendChanged = composerImpl.g(isEnabled) or composerImpl.f(handler)
            val phone = title
            val resendKeysChanged = resendChanged or composerImpl.f(phone)
            var resendAction = composerImpl.J()
            if (resendKeysChanged || resendAction === empty) {
                resendAction = ResendAction(isEnabled, handler, phone, 0)
                composerImpl.d0(resendAction)
            }
            val onResend = resendAction as Function0<*>
            composerImpl.r(false)

            composerImpl.T(701419356)
            val countKeysChanged = composerImpl.g(isEnabled) or composerImpl.f(handler) or composerImpl.f(phone)
            var countAction = composerImpl.J()
            if (countKeysChanged || countAction === empty) {
                // Built from the same keys as the resend action in the previous group, so both are
                // rebuilt together.
                countAction = ActionLambda(isEnabled, handler, phone, 0)
                composerImpl.d0(countAction)
            }
            val onResendCount = countAction as Function1<*, *>
            composerImpl.r(false)

            // Not remembered: a new instance is made on every recomposition.
            val callback = ScreenCallback(handler, 1, onSelect, model)

            composerImpl.T(701445174)
            val firstChanged = composerImpl.f(handler)
            var firstAction = composerImpl.J()
            if (firstChanged || firstAction === empty) {
                firstAction = EventAction(handler, 1)
                composerImpl.d0(firstAction)
            }
            val onFirstAction = firstAction as Function0<*>
            composerImpl.r(false)

            composerImpl.T(701448044)
            val secondChanged = composerImpl.f(handler)
            var secondAction = composerImpl.J()
            if (secondChanged || secondAction === empty) {
                secondAction = EventAction(handler, 2)
                composerImpl.d0(secondAction)
            }
            val onSecondAction = secondAction as Function0<*>
            composerImpl.r(false)

            ComposeUiHelpers.tabRow(
                otpState,
                loading,
                onValueChange,
                onResend,
                onResendCount,
                subtitle,
                callback,
                onFirstAction,
                onSecondAction,
                composer,
                0
            )
        }
        return Unit
    }
}
