/*
 * Watches a source state store until disposed. In a child scope of the given holder, it combines
 * two source-state flows with a root-state flow wrapped in FlowCollectorSwitch. It then hands each
 * resulting triple to a StateCollector together with the event emitter.
 */
package app.factory

import app.analytics.Analytics
import app.coroutine.CoroutineScopeHolder
import app.disposable.Disposable
import app.flow.StateCollector
import app.player.state3.SourceStateStore
import app.subscription2.SourceEventEmitter
import app.ui.dispatch.FlowCollectorSwitch
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

class StoreSubscriber(
    coroutineScope: CoroutineScopeHolder,
    store: SourceStateStore,
    eventEmitter: SourceEventEmitter
) : Disposable {

    val scope = Analytics.createChildScope(coroutineScope, null)
    var disposed = false
    var pending: List<Any?> = emptyList()

    init {
        scope.launch {
            val flow1 = store.getSourceState().primary.flow
            val flow2 = store.getSourceState().secondary.flow
            val flow3 = store.root.getState().tertiary.flow
            // combine emits only after every flow has emitted once, and after that it emits on
            // each change, using the latest values of the other flows.
            combine(flow1, flow2, FlowCollectorSwitch(flow3, 1)) { first, second, third ->
                Triple(first, second, third)
            }.collect(StateCollector(1, this@StoreSubscriber, eventEmitter))
        }
    }

    override fun dispose() {
        // Cancelling the child scope stops the collection launched in init.
        scope.cancel()
    }
}
