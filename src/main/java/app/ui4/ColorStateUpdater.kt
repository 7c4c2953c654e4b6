package app.ui4

import androidx.compose.runtime.MutableState
import app.theme.AppDimensions

class ColorStateUpdater(
    private val onHidden: H0.Z0_2?,
    private val activeColor: Long,
    private val colorState: MutableState<o0.u_2>,
) : (m0.r_2) -> Unit {
    override fun invoke(state: m0.r_2) {
        // The cast throws if the state is not the m0.s_2 kind.
        val value = (state as m0.s_2).a()
        // The hidden callback runs before the color is written, and only when the value is false.
        if (!value) {
            onHidden?.a()
        }

        val color = if (value) activeColor else AppDimensions.unfocusedColor
        colorState.value = o0.u_2(color)
    }
}
