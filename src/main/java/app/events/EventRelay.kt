/*
 * Wraps another EventDispatcher and forwards every dispatch to it, wrapping the caller's callback
 * in an EventRelayCallback tagged 0 for MediaEvent and 1 for MediaEventBase. The error callback is
 * passed on unchanged. A conflated signal channel, collected in the given scope, re-sends the
 * store's current event through awaitPermission, or its load state when there is no event.
 * sendEvent is a dispatch with no callbacks.
 */
package app.events

import analytics.backend.MultiAdapter
import app.media.listener.PlaybackStateStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import player.dispatch.ErrorCallback
import player.dispatch.EventCallback
import player.dispatch.EventDispatcher
import player.dispatch.EventSink
import player.event.MediaEvent
import player.event.MediaEventBase
import kotlin.coroutines.suspendCoroutine

class EventRelay(scope: CoroutineScope, val delegate: EventDispatcher, val eventSource: PlaybackStateStore) : EventSink, EventDispatcher {
    /**
     * Conflated, so several signals sent before the collector runs collapse into one, and they
     * cause a single re-dispatch.
     */
    val channel = Channel<Unit>(Channel.CONFLATED)

    init {
        // Every signal sent to the channel triggers another dispatch of the current state.
        channel.consumeAsFlow().onEach(EventRelayLambda(this)).launchIn(scope)
    }

    companion object {
        /**
         * Returns false without dispatching when the store has neither an event nor a load state.
         * Otherwise it dispatches through this relay, so its callback wrapping applies. It then
         * suspends until the MultiAdapter, passed as both the event and error callback, resumes
         * the continuation with the result.
         */
        suspend fun awaitPermission(relay: EventRelay): Boolean {
            val eventData = relay.eventSource.getEvent()
            return if (eventData == null) {
                val loadState = relay.eventSource.getLoadState()
                if (loadState == null) {
                    return false
                } else {
                    suspendCoroutine<Boolean> { cont ->
                        val callback = MultiAdapter(cont, 24)
                        relay.dispatchEvent(loadState, callback, callback)
                    }
                }
            } else {
                suspendCoroutine<Boolean> { cont ->
                    val callback = MultiAdapter(cont, 24)
                    relay.dispatchEvent(eventData, callback, callback)
                }
            }
        }
    }

    override fun dispatchEvent(eventData: MediaEvent, callback: EventCallback?, errorCallback: ErrorCallback?) {
        delegate.dispatchEvent(eventData, EventRelayCallback(this, callback, 0), errorCallback)
    }

    override fun dispatchEvent(eventData: MediaEventBase, callback: EventCallback?, errorCallback: ErrorCallback?) {
        delegate.dispatchEvent(eventData, EventRelayCallback(this, callback, 1), errorCallback)
    }

    override fun sendEvent(eventData: MediaEvent) {
        dispatchEvent(eventData, null as EventCallback?, null)
    }

    override fun sendEvent(eventData: MediaEventBase) {
        dispatchEvent(eventData, null as EventCallback?, null)
    }
}
