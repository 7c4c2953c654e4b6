package app.ui.dialogs

import app.compose2.ExpandableState
import kotlinx.coroutines.CoroutineScope

/** Coroutine block that waits on [state] and then reports `false` to [onResult]. */
internal fun awaitStateThenNotifyBlock(
    state: ExpandableState,
    onResult: (Boolean) -> Unit,
): suspend CoroutineScope.() -> Unit = {
    state.awaitState()
    onResult(false)
}
