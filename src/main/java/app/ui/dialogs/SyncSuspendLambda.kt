/*
 * Wraps an ExpandableState in a suspend lambda that awaits state.reload(), the same call
 * RefreshSuspendLambda makes.
 */
package app.ui.dialogs

import app.compose2.ExpandableState
import kotlinx.coroutines.CoroutineScope

class SyncSuspendLambda(val state: ExpandableState) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        state.reload()
    }
}
