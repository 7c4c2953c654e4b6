/*
 * Fetches account info and, on success, stores the first subscription in the view model, falling
 * back to a default Subscription when the list is empty. It then replays events in a new
 * coroutine.
 */
package app.main

import androidx.lifecycle.viewModelScope
import app1001.common.domain.model.subscription.Subscription
import kotlinx.coroutines.launch

class SubscriptionUpdateCoroutine(private val viewModel: MainViewModel) {
    suspend operator fun invoke() {
        viewModel.callRouter.fetchAccountInfo().onSuccess { response ->
            val nextSubscription = response.subscriptions.firstOrNull() ?: Subscription()
            viewModel.subscription.value = nextSubscription
            // Launched in the view model scope, so this coroutine returns without waiting for the
            // replay.
            viewModel.viewModelScope.launch() { ReplayEventKind(viewModel)() }
        }
    }
}
