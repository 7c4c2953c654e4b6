/*
 * Wraps a Compose State as a function with no arguments, so each call returns the value at call
 * time, not the value at creation.
 */
package app.actions

import androidx.compose.runtime.State

/**
 * Reads [state] for the screen it is given to: invoking it returns the current value. [kind]
 * tells the places that create one apart.
 */
class StateUpdateAction(val state: State<*>, val kind: Int) : () -> Any? {
    override fun invoke(): Any? = state.value
}
