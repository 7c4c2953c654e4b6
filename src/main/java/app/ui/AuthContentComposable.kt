/*
 * Renders the OTP entry content as a three-argument composable lambda. It reads the validation and
 * loading states and remembers callbacks built from the OTP event handler, the enabled flag and
 * the title. It then passes these callbacks, with the subtitle, into ComposeUiHelpers.tabRow. Each
 * callback sits in its own replace group with a constant key, so its remembered slot is rebuilt
 * only when the values it captures change.
 */
package app.ui

import androidx.compose.runtime.Composer
import auth.otp.OtpValidationState
import auth.otp.OtpViewModel
import kotlin.jvm.internal.Lambda
import app.util.ComposeUiHelpers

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
        // Masking with 0x51 and comparing to 16 lets the body be skipped when the composer allows
        // it; e.g. changed 0x10 gives 16 and may skip, while 0x11 gives 17 and always recomposes.
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val model = viewModel
            V.d_2.f(composer, model.sourceFlow, SourceFlowEffect(model, onAction, null))
            // The casts assume the state holders carry an OtpValidationState and a Boolean; any
            // other value throws ClassCastException.
            val otpState = validationState.value as OtpValidationState
            val loading = loadingState.value as Boolean
            val composerImpl = composer

            // Each remembered callback is recreated only when its captured keys change
            composerImpl.startReplaceGroup(701407131)
            val handler = otpViewModel
            val handlerChanged = composerImpl.changed(handler)
            var forwarder = composerImpl.rememberedValue()
            val empty = V.l.a
            // The forwarder is rebuilt when the handler changed or the slot still holds the empty
            // marker read above, then stored for later passes.
            if (handlerChanged || forwarder === empty) {
                forwarder = A0.P(handler, 1)
                composerImpl.updateRememberedValue(forwarder)
            }
            val onValueChange = forwarder as Function1<*, *>
            composerImpl.endReplaceGroup()

            composerImpl.startReplaceGroup(701410432)
            val isEnabled = enabled
            // Non-short-circuit or evaluates every changed call, so each key is compared and
            // recorded on every pass, in the same order.
            val resendChanged = composerImpl.changed(isEnabled) or composerImpl.changed(handler)
            val phone = title
            val resendKeysChanged = resendChanged or composerImpl.changed(phone)
            var resendAction = composerImpl.rememberedValue()
            if (resendKeysChanged || resendAction === empty) {
                resendAction = ResendAction(isEnabled, handler, phone, 0)
                composerImpl.updateRememberedValue(resendAction)
            }
            val onResend = resendAction as Function0<*>
            composerImpl.endReplaceGroup()

            composerImpl.startReplaceGroup(701419356)
            val countKeysChanged = composerImpl.changed(isEnabled) or composerImpl.changed(handler) or composerImpl.changed(phone)
            var countAction = composerImpl.rememberedValue()
            if (countKeysChanged || countAction === empty) {
                // ActionLambda kind 0 receives the retry count, tracks it when isEnabled is true
                // and sends a RequestNewCodeEvent carrying phone.
                countAction = ActionLambda(isEnabled, handler, phone, 0)
                composerImpl.updateRememberedValue(countAction)
            }
            val onResendCount = countAction as Function1<*, *>
            composerImpl.endReplaceGroup()

            // Not remembered, so a new ScreenCallback is created on every recomposition of this
            // body.
            val callback = ScreenCallback(handler, 1, onSelect, model)

            composerImpl.startReplaceGroup(701445174)
            val firstChanged = composerImpl.changed(handler)
            var firstAction = composerImpl.rememberedValue()
            if (firstChanged || firstAction === empty) {
                // EventAction 1 and EventAction 2 live in separate groups, each keyed only on the
                // handler.
                firstAction = EventAction(handler, 1)
                composerImpl.updateRememberedValue(firstAction)
            }
            val onFirstAction = firstAction as Function0<*>
            composerImpl.endReplaceGroup()

            composerImpl.startReplaceGroup(701448044)
            val secondChanged = composerImpl.changed(handler)
            var secondAction = composerImpl.rememberedValue()
            if (secondChanged || secondAction === empty) {
                secondAction = EventAction(handler, 2)
                composerImpl.updateRememberedValue(secondAction)
            }
            val onSecondAction = secondAction as Function0<*>
            composerImpl.endReplaceGroup()

            // The trailing 0 passes no changed bits to tabRow.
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
        // Unit is returned whether the body ran or was skipped.
        return Unit
    }
}
