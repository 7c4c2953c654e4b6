package app.ui4

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/**
 * Collects the flow into the given state holder; the collector is built with a fixed 18 as its
 * second argument.
 */
class FlowCollectLambda(
    val flow: Flow<Any?>,
    val sink: MutableState<Any?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Suspends until the flow completes or the calling coroutine is cancelled.
        // The collector is FlowSink's kind 18 (app/player/events, not built): each Boolean goes into the state.
        flow.collect { sink.value = it as Boolean }
    }
}
