/*
 * Wraps a FlowCollector as a suspend function that forwards each value to emit.
 */
package app.flow3

import kotlinx.coroutines.flow.FlowCollector

class EmitForwarder(private val collector: FlowCollector<Any?>) : suspend (Any?) -> Unit {

    override suspend fun invoke(value: Any?) {
        collector.emit(value)
    }
}
