/*
 * Suspend function that collects flow.events into a StateCollector wrapping scope, and suspends
 * for as long as collection runs.
 */
package app.auth.routes

import app.home.PlanSelectAction
import app.player.events.StateCollector
import app.scope.LaunchScope
import app.viewmodel.StateViewModel

internal class SignInFlowCollector(val flow: StateViewModel, val scope: PlanSelectAction) : suspend (LaunchScope) -> Unit {

    override suspend fun invoke(coroutineScope: LaunchScope) {
        flow.events.collect(StateCollector(scope, 28))
    }
}
