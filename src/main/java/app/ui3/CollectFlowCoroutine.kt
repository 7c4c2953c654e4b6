package app.ui3

import app.profile.LogoutAction
import app.profile.ProfileViewModel

/**
 * Collects [ProfileViewModel.events] into a [FlowSink] that wraps [action].
 */
class CollectFlowCoroutine(private val profile: ProfileViewModel, private val action: Function0<Unit>) {

    /**
     * This suspends for as long as the events flow keeps emitting, and each event goes through the
     * sink.
     */
    // The sink is FlowSink's kind 5 (app/player/events, not built): LogoutAction runs the action.
    suspend fun invokeSuspend() = profile.events.collect { if (it == LogoutAction) action() }
}
