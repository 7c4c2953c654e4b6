package app.ui.dialogs

import app.compose2.ExpandableState
import kotlinx.coroutines.CoroutineScope

/** Coroutine block that waits on [state]. */
internal fun awaitStateOnReturnBlock(state: ExpandableState): suspend CoroutineScope.() -> Unit = {
    state.awaitState()
}
