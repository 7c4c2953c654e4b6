/*
 * Routes a single-argument call to one of many handlers, chosen by the kind value fixed at
 * construction; the bound receiver from FunctionReferenceImpl is the object each handler acts on.
 * Kinds 0 and 1 drive the two OTP screens through their view models' stateFlow and countdown job.
 * Kinds 2 to 17 forward player events to PlayerMetadataHandler. Kinds 18 to 20 handle login,
 * phone-number and reset-password events, and kinds 21 to 28 forward to views and cast holders.
 * Every other kind treats the argument as a key event for a text field. Each branch casts both the
 * argument and the receiver to the types that kind expects, so a mismatch throws
 * ClassCastException.
 */
package app.ui

import J.w0_2
import android.view.KeyCharacterMap
import android.view.KeyEvent
import androidx.compose.foundation.text.TextFieldKeyInput
import androidx.compose.foundation.text.selection.TextFieldPreparedSelection
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.AndroidComposeView
import androidx.compose.ui.text.input.CommitTextCommand
import androidx.lifecycle.viewModelScope
import app.analytics.Analytics
import app.analytics.AnalyticsTracker
import app.login.email.ForgotPasswordClickedEvent
import app.login.email.LoginEvent
import app.login.email.LoginInputChangedEvent
import app.login.email.LoginSubmitEvent
import app.login.email.LoginViewModel
import app.login.phone.DismissPhoneErrorAction
import app.login.phone.OnCountryCodeChange
import app.login.phone.OnUsernameTextChange
import app.login.phone.PhoneNumberEvent
import app.login.phone.PhoneNumberState
import app.login.phone.PhoneNumberViewModel
import app.login.phone.SubmitPhoneNumberAction
import app.player.flow.AdSourceFlowHolder
import app.player.flow.CastPlaybackTime
import app.resetpassword.PasswordChanged
import app.resetpassword.PasswordState
import app.resetpassword.PasswordUpdate
import app.resetpassword.RefreshHolder
import app.resetpassword.ResetPasswordEvent
import app.ui.composables.CastPlayerStateEvent
import app.validation.PasswordRules
import app1001.common.service.login.model.PasswordInputError
import auth.otp.ClearOtpFlagEvent
import auth.otp.CountOtpAttemptEvent
import auth.otp.OtpEvent
import auth.otp.OtpValidationState
import auth.otp.OtpViewModel
import auth.otp.RequestNewCodeEvent
import auth.otp.SyncOtpTimerEvent
import auth.otp.UpdateOtpCodeEvent
import auth.otp.ValidateOtpCodeEvent
import auth.verification.VerifyClearErrorEvent
import auth.verification.VerifyCodeChangedEvent
import auth.verification.VerifyOtpEvent
import auth.verification.VerifyOtpNavigationEvent
import auth.verification.VerifyOtpState
import auth.verification.VerifyOtpViewModel
import auth.verification.VerifyResendCodeEvent
import auth.verification.VerifyStartTimerEvent
import auth.verification.VerifySubmitCodeEvent
import auth.verification.VerifySyncTimerEvent
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import metadata.PlayerMetadataHandler
import player.event.Playing
import player.event.PlaylistTransitionEvent
import player.event.TimeChanged
import we.S_2
import y.d0_2

/**
 * Bound function reference whose target is selected by [kind].
 */
class LambdaDispatcher(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val kind: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), (Any?) -> Any? {
    /**
     * The result depends on kind: Unit for most kinds, the forwarded call's own result for 21, 22
     * and 24, and a Boolean handled flag for key events.
     */
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val it = p1 as OtpEvent
                val vm = receiver as OtpViewModel
                // A resend request is launched in the view model's scope, so invoke returns before
                // the request finishes; every other OTP event works on stateFlow right away.
                if (it is RequestNewCodeEvent) {
                    val phoneNumber = it.phoneNumber
                    vm.viewModelScope.launch { vm.requestNewCode(phoneNumber) }
                } else {
                    val stateFlow = vm.stateFlow
                    if (it == OtpEvent.Start) {
                        // The running countdown is cancelled before the state is reset, so the old
                        // job cannot keep ticking into the new state.
                        vm.otpJob?.cancel(null)
                        stateFlow.update { state ->
                            OtpValidationState.copyOf(state, null, false, false, false, false, false, 0, true, 1647)
                        }
                        // timerValue is read after the first update: 0 takes the configured
                        // resendOTPTimer, and any other value is kept, so a countdown left at 42
                        // restarts from 42.
                        val timerValue = if (stateFlow.value.timerValue == 0) {
                            vm.configRepository.getConfig().resendOTPTimer
                        } else {
                            stateFlow.value.timerValue
                        }
                        stateFlow.update { state ->
                            OtpValidationState.copyOf(state, null, false, false, false, false, false, timerValue, false, 1919)
                        }
                        // otpJob is replaced only after the previous job is cancelled, so at most
                        // one countdown started here stays active.
                        vm.otpJob?.cancel(null)
                        vm.otpJob = vm.viewModelScope.launch(S_2.c) { vm.runCountdown() }
                    } else if (it == SyncOtpTimerEvent) {
                        // Writes the current timerValue back into state without touching the
                        // countdown job.
                        stateFlow.update { state ->
                            OtpValidationState.copyOf(state, null, false, false, false, false, false,
                                stateFlow.value.timerValue, false, 1919)
                        }
                    } else if (it is CountOtpAttemptEvent) {
                        // Only the counter on the view model changes; stateFlow is not updated, so
                        // observers see nothing.
                        vm.attemptCount++
                    } else if (it is UpdateOtpCodeEvent) {
                        stateFlow.update { state ->
                            OtpValidationState.copyOf(state, it.code, false, false, false, false, false, 0, false, 2046)
                        }
                    } else if (it == ClearOtpFlagEvent) {
                        stateFlow.update { state ->
                            OtpValidationState.copyOf(state, null, false, false, false, false, false, 0, false, 2043)
                        }
                    } else if (it is ValidateOtpCodeEvent) {
                        (Analytics.tracker() as AnalyticsTracker).trackEvent("otp_signup")
                        val code = it.code
                        vm.launchRequest { vm.validateCode(code) }
                    }
                }
                Unit
            }
            1 -> {
                val it = p1 as VerifyOtpEvent
                val vm = receiver as VerifyOtpViewModel
                // Mirrors kind 0 for the verification screen, with VerifyOtpState and its own
                // event types in place of the OTP ones.
                if (it is VerifyResendCodeEvent) {
                    val phoneNumber = it.phoneNumber
                    vm.viewModelScope.launch { vm.requestNewCode(phoneNumber) }
                } else {
                    val stateFlow = vm.stateFlow
                    if (it == VerifyStartTimerEvent) {
                        vm.otpJob?.cancel(null)
                        stateFlow.update { state ->
                            VerifyOtpState.copyOf(state, null, false, false, false, false, false, 0, true, 111)
                        }
                        val timerValue = if (stateFlow.value.timerValue == 0) {
                            vm.configRepository.getConfig().resendOTPTimer
                        } else {
                            stateFlow.value.timerValue
                        }
                        stateFlow.update { state ->
                            VerifyOtpState.copyOf(state, null, false, false, false, false, false, timerValue, false, 383)
                        }
                        vm.otpJob?.cancel(null)
                        vm.otpJob = vm.viewModelScope.launch(S_2.c) { vm.runCountdown() }
                    } else if (it == VerifySyncTimerEvent) {
                        stateFlow.update { state ->
                            VerifyOtpState.copyOf(state, null, false, false, false, false, false,
                                stateFlow.value.timerValue, false, 383)
                        }
                    } else if (it is VerifySubmitCodeEvent) {
                        val code = it.code
                        (Analytics.tracker() as AnalyticsTracker).trackEvent("otp_signup")
                        vm.launchRequest { vm.validateCode(code) }
                    } else if (it !is VerifyOtpNavigationEvent) {
                        if (it is VerifyCodeChangedEvent) {
                            stateFlow.update { state ->
                                VerifyOtpState.copyOf(state, it.code, false, false, false, false, false, 0, false, 510)
                            }
                        } else if (it == VerifyClearErrorEvent) {
                            stateFlow.update { state ->
                                VerifyOtpState.copyOf(state, null, false, false, false, false, false, 0, false, 507)
                            }
                        }
                    }
                }
                Unit
            }
            // Kinds 2 to 9 and 10 to 17 map pairwise to the same handlers, so kind 10 behaves
            // exactly like kind 2, 11 like 3, and so on.
            2, 10 -> {
                PlayerMetadataHandler.handlePlaylistTransition(receiver as PlayerMetadataHandler, p1 as PlaylistTransitionEvent)
                Unit
            }
            3, 11 -> {
                val it = p1 as Playing
                val metadataHandler = receiver as PlayerMetadataHandler
                // Seeks only while the handler is active; Playing events that arrive while it is
                // inactive are ignored.
                if (metadataHandler.active) {
                    metadataHandler.seekTo(it.time)
                }
                Unit
            }
            4, 12 -> {
                val metadataHandler = receiver as PlayerMetadataHandler
                // Seeks to the player's current time as read from its state; a value that is not a
                // Double throws ClassCastException.
                metadataHandler.seekTo(metadataHandler.exoPlayer.playbackState.currentTime.state.value as Double)
                Unit
            }
            5, 13 -> {
                val metadataHandler = receiver as PlayerMetadataHandler
                metadataHandler.disable()
                Unit
            }
            6, 14 -> {
                val metadataHandler = receiver as PlayerMetadataHandler
                metadataHandler.seekTo(metadataHandler.exoPlayer.playbackState.currentTime.state.value as Double)
                Unit
            }
            7, 15 -> {
                val metadataHandler = receiver as PlayerMetadataHandler
                metadataHandler.disable()
                Unit
            }
            8, 16 -> {
                val metadataHandler = receiver as PlayerMetadataHandler
                // The holder is reset only if one exists, but active is set to true in either
                // case, which re-enables the seek in kinds 3 and 11.
                val tracker = metadataHandler.getMetadataHolder()
                tracker?.reset()
                metadataHandler.active = true
                Unit
            }
            9, 17 -> {
                val it = p1 as TimeChanged
                val metadataHandler = receiver as PlayerMetadataHandler
                val tracker = metadataHandler.getMetadataHolder()
                if (tracker != null) {
                    // The holder's seek runs in the handler's scope, so invoke returns before it
                    // completes; with no holder the event is dropped.
                    metadataHandler.scope.launch {
                        tracker.seekTo(it.time)
                    }
                }
                Unit
            }
            18 -> {
                val it = p1 as LoginEvent
                val vm = receiver as LoginViewModel
                // Submit goes through launchRequest, while input changes and reset requests are
                // launched directly in viewModelScope.
                if (it is LoginSubmitEvent) {
                    val username = it.username
                    vm.launchRequest { vm.login(username) }
                } else if (it is LoginInputChangedEvent) {
                    val value = it.value
                    vm.viewModelScope.launch { vm.onInputChanged(value) }
                } else if (it is ForgotPasswordClickedEvent) {
                    val username = it.username
                    // The forgot-password event is tracked right after the launch, so it is
                    // counted before the reset request has any result.
                    vm.viewModelScope.launch { vm.requestPasswordReset(username) }
                    (Analytics.tracker() as AnalyticsTracker).trackEvent("forgot_your_password")
                }
                Unit
            }
            19 -> {
                val it = p1 as PhoneNumberEvent
                val vm = receiver as PhoneNumberViewModel
                if (it == SubmitPhoneNumberAction) {
                    // A submit is dropped silently when canSubmit returns false.
                    if (vm.canSubmit()) {
                        vm.launchRequest { vm.submitPhoneNumber() }
                    }
                } else if (it is OnCountryCodeChange) {
                    val country = it.country
                    vm.viewModelScope.launch { vm.onCountryChanged(country) }
                } else if (it is DismissPhoneErrorAction) {
                    vm.stateFlow.update { state ->
                        PhoneNumberState.copyOf(state, false, null, null, null, null, null, 1021)
                    }
                } else if (it is OnUsernameTextChange) {
                    val value = it.value
                    vm.viewModelScope.launch { vm.onUsernameChanged(value) }
                }
                Unit
            }
            20 -> {
                val it = p1 as ResetPasswordEvent
                val vm = receiver as RefreshHolder
                val stateFlow = vm.stateFlow
                // Submits only when the current state is valid; otherwise it sets the
                // PasswordsDoNotMatch error in state and launches no reset.
                if (it is PasswordChanged) {
                    val state = stateFlow.value
                    if (state.isValid) {
                        vm.viewModelScope.launch { vm.resetPassword(state) }
                    } else {
                        stateFlow.update { current ->
                            PasswordState.copyOf(current, true, null, null, false,
                                PasswordInputError.PasswordsDoNotMatch, null, false, 222)
                        }
                    }
                } else if (it is PasswordUpdate) {
                    val passwordValue = it.password
                    val password = passwordValue.text
                    // Each rule result is a pair whose second element is its pass flag, so two
                    // rules with one failing give allRulesMet false.
                    val rules = PasswordRules.check(password, vm.state.value.requirements)
                    // An empty rule list counts as satisfied.
                    val allRulesMet = rules.all { rule -> rule.second }
                    stateFlow.update { current ->
                        PasswordState.copyOf(current, false, password, passwordValue, allRulesMet, null, rules, false, 144)
                    }
                }
                Unit
            }
            21, 22 -> {
                // Any Number is converted to Float before forwarding, so an Int 3 arrives as 3.0f.
                val it = (p1 as Number).toFloat()
                (receiver as d0_2).a(it)
            }
            23 -> {
                @Suppress("UNCHECKED_CAST")
                val it = p1 as () -> Unit
                val view = receiver as AndroidComposeView
                view.registerOnEndApplyChangesListener(it)
                Unit
            }
            24 -> {
                val it = p1 as FocusDirection
                // The focus-move call's result is returned as the dispatcher's result.
                AndroidComposeView.`_access$onMoveFocusInChildren_3ESFkO8`(receiver as AndroidComposeView, it)
            }
            25, 26 -> {
                // Copies the cast status's current time into the receiver; the event itself is not
                // kept.
                val it = p1 as CastPlayerStateEvent
                (receiver as CastPlaybackTime).currentTime = it.status.currentTime
                Unit
            }
            27, 28 -> {
                val it = p1 as CastPlayerStateEvent
                AdSourceFlowHolder.handleStateEvent(receiver as AdSourceFlowHolder, it)
                Unit
            }
            else -> {
                // Two paths: a key-down with a printable character is committed as text, and
                // anything else is looked up in keyMapping; the branch returns true only when the
                // event counts as handled.
                val event = p1 as androidx.compose.ui.input.key.KeyEvent
                val nativeEvent = event.nativeKeyEvent
                val keyInput = receiver as TextFieldKeyInput
                var consumed = true
                val typedCommand: CommitTextCommand?
                if (nativeEvent.action == KeyEvent.ACTION_DOWN && !Character.isISOControl(nativeEvent.unicodeChar)) {
                    val keyCombiner = keyInput.keyCombiner
                    val unicodeChar = nativeEvent.unicodeChar
                    val codePoint: Int?
                    if (unicodeChar and KeyCharacterMap.COMBINING_ACCENT != 0) {
                        // Dead key: remember the accent and wait for the next key.
                        keyCombiner.deadKeyCode = unicodeChar and KeyCharacterMap.COMBINING_ACCENT_MASK
                        codePoint = null
                    } else {
                        val deadKeyCode = keyCombiner.deadKeyCode
                        if (deadKeyCode != null) {
                            keyCombiner.deadKeyCode = null
                            // getDeadChar combines the stored accent with the next character, so
                            // an acute accent followed by 'e' gives 'é'; when no combination
                            // exists it returns 0, and the plain character is typed without the
                            // accent.
                            val deadChar = KeyCharacterMap.getDeadChar(deadKeyCode, unicodeChar)
                            codePoint = if (deadChar == 0) unicodeChar else deadChar
                        } else {
                            codePoint = unicodeChar
                        }
                    }
                    typedCommand = if (codePoint != null) {
                        // appendCodePoint keeps a supplementary character as one code point,
                        // encoded as a surrogate pair in the string.
                        val text = StringBuilder().appendCodePoint(codePoint).toString()
                        // A cursor position of 1 places the cursor right after the inserted text.
                        CommitTextCommand(text, 1)
                    } else {
                        null
                    }
                } else {
                    typedCommand = null
                }
                val preparedSelectionState = keyInput.preparedSelectionState
                val editable = keyInput.editable
                var handled = false
                if (typedCommand != null) {
                    // A read-only field commits nothing and reports the event as not handled.
                    if (editable) {
                        keyInput.apply(listOf(typedCommand))
                        // The cached horizontal position is cleared after every committed
                        // character.
                        preparedSelectionState.resetCachedX()
                    } else {
                        consumed = false
                    }
                    handled = consumed
                } else if (event.type == KeyEventType.KeyDown) {
                    val command = keyInput.keyMapping.map(event)
                    if (command != null) {
                        // Commands whose editsText is false, such as selection moves, still run in
                        // a read-only field; text-editing commands need editable.
                        if (!command.editsText || editable) {
                            val commandConsumed = Ref.BooleanRef()
                            // The flag starts true, and handled later takes whatever value it
                            // holds after the block runs.
                            commandConsumed.element = true
                            val block = w0_2(command, keyInput, commandConsumed)
                            val layoutResult = keyInput.state.layoutResult
                            val value = keyInput.value
                            val offsetMapping = keyInput.offsetMapping
                            // The block works on a prepared selection built from the current
                            // value, offset mapping and layout, so the field value is untouched
                            // until the comparison below.
                            val preparedSelection = TextFieldPreparedSelection(value, offsetMapping, layoutResult, preparedSelectionState)
                            block.invoke(preparedSelection)
                            // onValueChange fires only when the text or the selection actually
                            // changed, so a command with no effect produces no callback.
                            if (preparedSelection.selection != value.selection ||
                                preparedSelection.annotatedString != value.annotatedString
                            ) {
                                keyInput.onValueChange(value.copy(preparedSelection.annotatedString, preparedSelection.selection))
                            }
                            // A snapshot is forced after every mapped command that ran, whether or
                            // not the value changed.
                            keyInput.undoManager?.forceNextSnapshot()
                            handled = commandConsumed.element
                        }
                    }
                }
                // Unmapped keys, key-ups without text and editing commands on read-only fields all
                // return false.
                handled
            }
        }
    }
}
