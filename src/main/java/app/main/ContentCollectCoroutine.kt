/*
 * Collects the content flow for the given key, wrapped with error logging, and passes each emitted
 * result to the view model's empty-state handling.
 */
package app.main

import app.cache.flow.ErrorLoggingFunction
import app.content.details.DispatchingFlow

class ContentCollectCoroutine(
    private val viewModel: MainViewModel,
    private val searchKey: String
) {
    /**
     * Suspends for as long as the flow keeps emitting.
     */
    suspend operator fun invoke() {
        DispatchingFlow(viewModel.contentFlowRouter.get(searchKey), ErrorLoggingFunction(3, 1, null))
            .collect { result -> result.handleEmptyState(viewModel) }
    }
}
