/*
 * Supplies a new MutableState holding false each time it is invoked, for use as a state
 * initializer.
 */
package app.more.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object DefaultFalseState : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}
