/*
 * Suspend block that starts the transform producing a channel in the given scope, then forwards
 * that channel's elements to the collector through ContentFlow.emitAll.
 */
package app.flow3

import app.flow.ContentFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class TransformContinuation(
    private val collector: FlowCollector<Any?>,
    private val transform: ProducingFlow,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val channel = transform.produce(scope)
        ContentFlow.emitAll(collector, channel, true)
    }
}
