/*
 * Suspend block that makes the processor collect into the given producer scope, so it can serve as
 * a channel producer's body.
 */
package app.flow3

import kotlinx.coroutines.channels.ProducerScope

class ProcessContinuation(
    private val processor: ProducingFlow,
) : suspend (ProducerScope<Any?>) -> Unit {

    override suspend fun invoke(scope: ProducerScope<Any?>) {
        processor.collectTo(scope)
    }
}
