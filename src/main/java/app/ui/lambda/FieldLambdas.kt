/*
 * Callback objects for the phone login fields. Each one turns a raw field callback into the value
 * its target expects, or into a LoginViewEvent for the screen's onEvent. The raw callbacks are a
 * focus change, typed text, a keyboard action and a picked country. None of them keeps any state
 * beyond its constructor values, so one instance can be handed to a field and called any number of
 * times.
 */
package app.ui.lambda

import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.text.input.TextFieldValue
import app.country.CountryData
import app.login.phone.PhoneNumberState
import app1001.common.feature.auth.phoneNumber.LoginViewEvent

/**
 * A text field callback chosen by [kind]: 8 passes a focus change to [target] as the focused flag;
 * 9 passes a new value to [target] keeping only its digits.
 */
class CallbackLambda(val kind: Int, val target: Any?) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?) {
        // The target must be a one-argument function; any other value fails this cast as soon as
        // the callback runs.
        val callback = target as (Any?) -> Any?
        when (kind) {
            // For any kind other than 8, arg must be a String, and only its digits pass through;
            // for example "+1 (555) 0" reaches the target as "15550".
            8 -> callback((arg as FocusState).isFocused)
            else -> callback((arg as String).filter { it.isDigit() })
        }
    }
}

/** The keyboard Done action: runs [action], handing it [onFocus] when it takes an argument. */
class KeyboardDoneLambda(val kind: Int, val action: Any?, val onFocus: Any?) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?) {
        // An action that is neither a one-argument nor a no-argument function is skipped, and the
        // scope argument is never read.
        when (action) {
            is Function1<*, *> -> (action as (Any?) -> Any?)(onFocus)
            is Function0<*> -> action()
        }
    }
}

/**
 * Turns a phone field change into a screen event for [onEvent]: kind 7 sends the new number,
 * ignored while [state] shows the screen loading.
 */
class StateEventLambda(val kind: Int, val onEvent: (LoginViewEvent) -> Unit, val state: State<PhoneNumberState>) :
    (TextFieldValue) -> Unit {
    override fun invoke(value: TextFieldValue) {
        // The loading flag is read when the call happens, so text typed during a request is
        // dropped rather than sent later.
        if (!state.value.isLoading) onEvent(LoginViewEvent.NumberChanged(value))
    }
}

/** Sends a picked country (kind 12) to [onEvent]. */
class EventLambda(val onEvent: (LoginViewEvent) -> Unit, val kind: Int) : (CountryData) -> Unit {
    override fun invoke(country: CountryData) {
        onEvent(LoginViewEvent.CountryChanged(country))
    }
}
