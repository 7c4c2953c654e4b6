package app.ui.dialogs

import app.compose2.ExpandableState
import kotlinx.coroutines.CoroutineScope

/** Coroutine block that waits on [state]. */
internal fun awaitStateOnDoneBlock(state: ExpandableState): suspend CoroutineScope.() -> Unit = {
    state.awaitState()
}
