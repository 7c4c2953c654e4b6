/*
 * Writes each slider change straight into the shared float state.
 */
package app.player.state

import androidx.compose.runtime.MutableFloatState

internal class SliderValueChange(private val sliderState: MutableFloatState) {
    operator fun invoke(value: Float) {
        sliderState.floatValue = value
    }
}
