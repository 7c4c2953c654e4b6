/*
 * Suspends while it sends the entry's event into that entry's event channel.
 */
package app.events

import kotlinx.coroutines.CoroutineScope

class DrainLambda(val relay: LogEntry) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        relay.eventChannel.send(relay.event)
    }
}
