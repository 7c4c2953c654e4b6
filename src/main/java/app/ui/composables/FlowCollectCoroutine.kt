/*
 * Turns intentState into a snapshot flow through a ViewCallback, and collects it with a
 * SessionFlowCollector built from the session, text input handle, repository and editor options.
 * collect suspends this coroutine until collection stops. Because endSession sits in finally, it
 * also runs when the coroutine is cancelled while suspended in collect.
 */
package app.ui.composables

import actions.SessionFlowCollector
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import data.AppRepository
import editing.EditorOptions
import editing.TextInputHandle
import kotlinx.coroutines.CoroutineScope
import lists.ViewCallback

class FlowCollectCoroutine(
    private val session: SessionScope,
    private val intentState: MutableState<Boolean>,
    private val sizeState: TextInputHandle,
    private val repository: AppRepository,
    private val density: EditorOptions,
) : suspend (CoroutineScope) -> Unit {

    // Recoge los cambios del estado y cierra la sesion tanto al terminar como ante un error.
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            snapshotFlow(ViewCallback(intentState, 7))
                .collect(
                    SessionFlowCollector(
                        session,
                        sizeState,
                        repository,
                        density,
                        1
                    )
                )
        } finally {
            CoroutineUtils.endSession(session)
        }
    }
}
