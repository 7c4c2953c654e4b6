/*
 * Fetches account info and sets the billing view state from the first subscription's package code.
 * A non-free code marks the user as subscribed, runs the optional callback and records an
 * analytics event. A free code, a failed fetch or a response of another type all end in the same
 * error state.
 */
package app.billing

import analytics.Analytics
import app1001.common.domain.model.subscription.ActiveSubscriptionResponse
import app1001.common.domain.model.subscription.isFree
import kotlinx.coroutines.flow.update
import tracking.AnalyticsTracker

suspend fun BillingViewModel.loadActiveSubscription(onActivated: (() -> Unit)? = null) {
    // mapCatching turns a response of another type into a failed result, so the cast error reaches
    // onFailure.
    repositoryRouter.fetchAccountInfo().mapCatching { it as ActiveSubscriptionResponse }.onSuccess { response ->
        val subscription = response.subscriptions.firstOrNull()
        // With no subscriptions the code falls back to 0, which is then tested by isFree like any
        // other code.
        val packageCode = subscription?.packageCode ?: 0

        if (!packageCode.isFree()) {
            // The callback runs before the state update.
            onActivated?.invoke()
            viewState.update { currentState ->
                currentState.copy(
                    isLoading = false,
                    packageCode = packageCode,
                    subscriptionStatus = Subscribed,
                    showSubscriptionPaymentStatus = true,
                    paymentMethod = response.subscriptions.map { it.paymentMethod?.name }
                        .toString()
                )
            }

            (Analytics.provider as AnalyticsTracker).track { fillSubscriptionEvent(this, subscription) }
        } else {
            viewState.update {
                it.copy(
                    isLoading = false,
                    subscriptionStatus = ErrorStatus,
                    showSubscriptionPaymentStatus = true
                )
            }
        }
    }.onFailure {
        viewState.update {
            it.copy(
                isLoading = false,
                subscriptionStatus = ErrorStatus,
                showSubscriptionPaymentStatus = true
            )
        }
    }
}
