/*
 * Adapts a two-argument suspend block into a one-argument scope lambda by binding the collector
 * captured at construction.
 */
package app.flow3

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class FlowBuilderLambda(
    val block: suspend (CoroutineScope, FlowCollector<Any?>) -> Unit,
    val collector: FlowCollector<Any?>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        block(scope, collector)
    }
}
