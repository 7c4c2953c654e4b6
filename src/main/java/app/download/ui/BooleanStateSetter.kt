package app.download.ui

import androidx.compose.runtime.MutableState

class BooleanStateSetter(private val state: MutableState<Boolean>, private val mode: Int) :
    () -> Unit {
    override fun invoke() {
        // Only mode 2 toggles the state and only mode 3 sets it true. Modes 0, 1, 4 and every
        // other value set it false.
        when (mode) {
            0 -> state.value = false
            1 -> state.value = false
            2 -> state.value = !state.value
            3 -> state.value = true
            4 -> state.value = false
            else -> state.value = false
        }
    }
}
