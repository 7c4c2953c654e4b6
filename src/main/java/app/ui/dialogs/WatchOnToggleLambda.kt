/*
 * A callable that, when invoked, passes the state's current Boolean to the callback.
 */
package app.ui.dialogs

import androidx.compose.runtime.MutableState

class WatchOnToggleLambda(
    private val activeMode: (Boolean) -> Unit,
    private val text: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        activeMode(text.value)
    }
}
