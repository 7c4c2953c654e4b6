/*
 * Suspends until the entry's own event has been sent into the entry's event channel.
 */
package app.events

import kotlinx.coroutines.CoroutineScope

class DispatchLambda(val relay: LogEntry) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        relay.eventChannel.send(relay.event)
    }
}
