/*
 * Reads the state only when clicked, so the event carries the asset id and flag that are current
 * at that moment.
 */
package actions

import androidx.compose.runtime.State
import app.main.MainActivityState
import app.main.MainEvent
import app.main.OnConfirmProceedToLoginDialog

/**
 * A click action that sends the main view model an event built from the main screen state held
 * in [state] at click time. [kind] 11 (the consent sign-in dialog's confirm) sends
 * OnConfirmProceedToLoginDialog with the state's asset id and its back-to-details flag.
 */
class StateDispatchAction(
    private val kind: Int,
    private val onEvent: (MainEvent) -> Unit,
    private val state: State<*>,
) : () -> Unit {
    override fun invoke() {
        // The cast throws ClassCastException unless the state holds a MainActivityState.
        val mainState = state.value as MainActivityState
        // The when has only an else branch, so every kind sends this event.
        when (kind) {
            else -> onEvent(OnConfirmProceedToLoginDialog(mainState.assetId, mainState.backToContentDetails))
        }
    }
}
