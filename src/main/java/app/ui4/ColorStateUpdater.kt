/*
 * Runs on focus changes. It hides the software keyboard on focus loss and writes the field colour
 * into shared state: activeColor while focused, AppDimensions.unfocusedColor otherwise.
 */
package app.ui4

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.SoftwareKeyboardController
import app.theme.AppDimensions

class ColorStateUpdater(
    private val onHidden: SoftwareKeyboardController?,
    private val activeColor: Long,
    private val colorState: MutableState<Color>,
) : (FocusState) -> Unit {
    override fun invoke(state: FocusState) {
        val value = state.isFocused
        if (!value) {
            // If no keyboard controller was given, nothing is hidden.
            onHidden?.hide()
        }

        val color = if (value) Color(activeColor.toULong()) else AppDimensions.unfocusedColor
        colorState.value = color
    }
}
