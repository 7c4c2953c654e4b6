/*
 * Fetches the active subscription and either marks the voucher as redeemed with the first
 * subscription's package code or, for a free package, emits PaywallNavigationEffect; failures are
 * only logged.
 */
package ag

import app1001.common.domain.model.subscription.ActiveSubscriptionResponse
import app1001.common.domain.model.subscription.isFree
import kotlinx.coroutines.flow.update
import timber.log.Timber

class SubscriptionCheck(
    private val viewModel: PaywallViewModel,
) {
    suspend operator fun invoke() {
        viewModel.subscriptionFetcher.fetchAccountInfo().onSuccess { accountInfo ->
            val packageCode = (accountInfo as ActiveSubscriptionResponse).subscriptions.firstOrNull()?.packageCode ?: 0
            if (!packageCode.isFree()) {
                viewModel.uiState.update {
                    it.copy(
                        isLoading = false,
                        isRedeemedSuccess = true,
                        isError = false,
                        packageType = packageCode,
                        packageCode = packageCode,
                    )
                }
            } else {
                viewModel.emitEffect(PaywallNavigationEffect)
            }
        }.onFailure {
            // The ui state is left unchanged on failure.
            Timber.d(it)
        }
    }
}
