package app.home

import androidx.compose.runtime.State

/** Reads of the main screen's remembered states, from code that holds them untyped. */
object MainScreen {
    /** The current value of [state] as an Int. */
    @JvmStatic
    fun readIntState(state: State<*>): Int = (state.value as Number).toInt()

    /** The current value of [state] as a Boolean. */
    @JvmStatic
    fun readBooleanState(state: State<*>): Boolean = state.value as Boolean
}
