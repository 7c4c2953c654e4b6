/*
 * Fetches account info through the cache repository and, on success, stores the first
 * subscription's payment ISP name as adTagUrl; the Result itself is returned to the caller.
 */
package app.player.state2

import app.player.state.PlayerViewModel
import app1001.common.domain.model.subscription.ActiveSubscriptionResponse
import app1001.common.domain.model.subscription.Subscription
import kotlinx.coroutines.flow.update

suspend fun PlayerViewModel.loadSubscriptionIsp() : Result<ActiveSubscriptionResponse> {
    return cacheRepository.fetchAccountInfo().onSuccess { response ->
        // Falls back to an empty subscription when the account has none
        val subscription = response.subscriptions.firstOrNull() ?: Subscription()
        // A missing payment method or ISP name sets adTagUrl to an empty string.
        state.update { it.copy(adTagUrl = subscription.paymentMethod?.ispName ?: "") }
    }
}
