/*
 * Handles one press-and-release gesture. It consumes the press, replaces the status of the
 * ContextMenuState captured by onDown with an open state that carries the press's menu UI, and
 * then consumes the release.
 */
package contextmenu

import app.compose3.awaitPress
import app.functions.GestureEventScope
import app.functions.PointerPass
import app.functions.ShowContextMenuResult
import app.gestures.awaitRelease
import app.lambdas.StateUpdateLambda

class ContextMenuLoadCoroutine(private val onDown: StateUpdateLambda) : suspend (GestureEventScope) -> Unit {
    // Opens the menu at the press position, then waits for the pointer to be released.
    override suspend fun invoke(scope: GestureEventScope) {
        val showContextMenuResult: ShowContextMenuResult = awaitPress(scope)
        showContextMenuResult.consume()
        (this.onDown.captured as ContextMenuState).status.value = ContextMenuStateOpen(showContextMenuResult.contextMenuUi)
        val release = awaitRelease(scope, PointerPass.Main)
        // If awaitRelease yields null, nothing is consumed and the status stays open.
        if (release != null) {
            release.consume()
        }
    }
}
