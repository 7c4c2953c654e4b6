/*
 * Loads the account's active subscription through the view model's callRouter. It stores the first
 * subscription and its package code into planState. On success it then launches
 * GracePeriodStatusUpdater in viewModelScope to derive the grace-period status. On failure it
 * launches FetchLatestSubscriptionJob as a fallback and logs the error.
 */
package app.subscription.state

import app.subscription.SubscriptionViewModel
import app1001.common.domain.model.subscription.ActiveSubscriptionResponse
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

class FetchActiveSubscriptionJob(val viewModel: SubscriptionViewModel) {
    suspend fun run() {
        val result = viewModel.callRouter.fetchAccountInfo()
        result
            .onSuccess { accountInfo ->
                val subscription = (accountInfo as ActiveSubscriptionResponse).subscriptions.firstOrNull()

                viewModel.planState.update { state ->
                    state.copy(
                        subscription = subscription,
                        packageCode = subscription?.packageCode ?: 0
                    )
                }

                // The updater runs after planState already holds the new subscription; a null
                // subscription makes it return without writing anything.
                viewModel.viewModelScope.launch {
                    GracePeriodStatusUpdater(
                        subscription, viewModel
                    ).update()
                }
            }
            .onFailure { error ->
                // Fall back to the latest subscription history
                viewModel.launch {
                    FetchLatestSubscriptionJob(viewModel).run()
                }
                Timber.d(error)
            }
    }
}
