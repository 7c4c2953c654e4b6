/*
 * Forwards every event from the view model's events flow to the dispatch lambda. collect suspends
 * until that flow completes or the calling coroutine is cancelled.
 */
package app.subscription

import app.ui.dispatch.DispatchLambda
import app.viewmodel.SingleStateViewModel

class SubscriptionPackageCollector(
    private val viewModel: SingleStateViewModel<SubscriptionPackageDetailsViewState>,
    private val collector: DispatchLambda,
) {

    suspend fun collect() {
        viewModel.events.collect { collector(it) }
    }
}
