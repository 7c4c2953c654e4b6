package app.ui3

import app.player.events.FlowSink
import app.profile.ProfileViewModel
import kotlin.jvm.functions.Function0

/**
 * Collects [ProfileViewModel.events] into a [FlowSink] that wraps [action].
 */
class CollectFlowCoroutine(private val profile: ProfileViewModel, private val action: Function0<Unit>) {

    /**
     * This suspends for as long as the events flow keeps emitting, and each event goes through the
     * sink.
     */
    suspend fun invokeSuspend() = profile.events.collect(FlowSink(action))
}
