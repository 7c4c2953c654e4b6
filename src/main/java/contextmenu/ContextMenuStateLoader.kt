/*
 * Pointer-input body that runs ContextMenuLoadCoroutine through awaitGestures, handing it this
 * state wrapped in a StateUpdateLambda.
 */
package contextmenu

import annotations2.awaitGestures
import app.functions.PointerScope
import app.lambdas.StateUpdateLambda

class ContextMenuStateLoader(private val state: ContextMenuState) : suspend (PointerScope) -> Unit {
    override suspend fun invoke(scope: PointerScope) {
        awaitGestures(scope, ContextMenuLoadCoroutine(StateUpdateLambda(this.state, 9)))
    }
}
