/*
 * Sends screen events to collectors through a flow that replays nothing.
 */
package app.events

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/** Events posted by a screen to its view model, delivered to the current collectors. */
class EventHub {
    private val flow = MutableSharedFlow<Any?>(extraBufferCapacity = 16)
    val events: Flow<Any?> = flow

    fun post(event: Any?) {
        // Never suspends; with no collector the event is dropped.
        flow.tryEmit(event)
    }
}
