/*
 * Bundles a field's edit processor and callbacks with two mutable fields that callers set as focus
 * and the input session change.
 */
package text

import androidx.compose.ui.text.input.EditProcessor
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.TextInputSession

/**
 * A text field's input state (compose foundation keeps its own internal): whether it has focus, the
 * processor applying the IME's edit commands, the callbacks for a new value and an IME action, and
 * the input session open while it has focus.
 */
class TextFieldState(
    @JvmField val processor: EditProcessor,
    @JvmField val onValueChange: (TextFieldValue) -> Unit,
    @JvmField val onImeAction: (ImeAction) -> Unit,
) {
    @JvmField var focused: Boolean = false
    @JvmField var inputSession: TextInputSession? = null

    fun hasFocus(): Boolean = focused
}
