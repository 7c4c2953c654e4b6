/*
 * Suspends in the given scope while collecting the session's event flow, handing each event to a
 * collector built from the callback and selection flag.
 */
package app.home.tabs

import androidx.compose.runtime.MutableState
import app.analytics.AdEvent
import flows.CollectorLambda
import kotlinx.coroutines.CoroutineScope
import app.search.SessionState

internal class ActionCollector(
    private val flow: SessionState,
    private val callback: AdEvent,
    private val hasSelection: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        flow.events.collect(CollectorLambda(18, callback, hasSelection))
    }
}
