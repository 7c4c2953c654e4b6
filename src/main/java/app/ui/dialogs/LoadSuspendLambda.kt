/*
 * Wraps an ExpandableState in a suspend lambda that awaits state.load() when run with a scope.
 */
package app.ui.dialogs

import app.compose2.ExpandableState
import kotlinx.coroutines.CoroutineScope

class LoadSuspendLambda(val state: ExpandableState) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        state.load()
    }
}
