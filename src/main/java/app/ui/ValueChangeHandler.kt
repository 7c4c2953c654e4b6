/*
 * Adapts a (String, Boolean) callback: it forwards each value and, when the flag is true, closes
 * the keyboard and clears focus before signalling completion.
 */
package app.ui

import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController

class ValueChangeHandler(val onValueChange: (String) -> Unit, val focusRequester: SoftwareKeyboardController?, val focusManager: FocusManager, val onDone: () -> Unit, val variant: Int) : (String, Boolean) -> Unit {
    override fun invoke(value: String, focused: Boolean) {
        // The same steps run for every variant. Hiding the keyboard and clearing focus come before
        // onDone, and a null keyboard controller only skips the hiding.
        when (variant) {
            0 -> {
                onValueChange(value)
                if (focused) {
                    focusRequester?.hide()
                    focusManager.clearFocus()
                    onDone()
                }
            }
            else -> {
                onValueChange(value)
                if (focused) {
                    focusRequester?.hide()
                    focusManager.clearFocus()
                    onDone()
                }
            }
        }
    }
}
