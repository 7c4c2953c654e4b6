/*
 * Wraps a close action for a popup message held in Compose state.
 */
package app.common

import androidx.compose.runtime.MutableState
import app.ui.dialogs.PopupMessage
import app.ui.dialogs.PopupType

/**
 * Closes the message held by [state]: invoking it puts an empty message (type None) in its place.
 * [kind] tells the places that create one apart.
 */
class StateAction(private val state: MutableState<PopupMessage>, val kind: Int) : () -> Unit {
    override fun invoke() {
        // Every kind does the same thing: the state gets a PopupMessage of 0 and PopupType.None,
        // which recomposes whatever reads the state.
        state.value = PopupMessage(0, PopupType.None)
    }
}
