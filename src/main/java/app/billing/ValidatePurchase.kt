/*
 * Sends the purchase's first product ID, time, token, order ID and signature to the server, using
 * an empty string for a missing ID. Either outcome is tracked and then reloads the active
 * subscription. Only a successful send passes the success tracker.
 */
package app.billing

import analytics.Analytics
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.launch
import tracking.AnalyticsTracker

suspend fun BillingViewModel.validatePurchase(purchase: Purchase) {
    remoteRouter.fetchWithParams(
        purchase.products.firstOrNull() ?: "",
        purchase.purchaseTime.toString(),
        purchase.purchaseToken,
        purchase.orderId ?: "",
        purchase.signature,
    ).onSuccess {
        (Analytics.provider as AnalyticsTracker).trackEvent("svod_server_success")
        // The reload runs in its own coroutine, so this function returns before the subscription
        // state is updated.
        viewModelScope.launch {
            loadActiveSubscription(SuccessEventsTracker.SUCCESS_TRACKER)
        }
    }.onFailure {
        (Analytics.provider as AnalyticsTracker).trackEvent("svod_server_failed")
        viewModelScope.launch {
            loadActiveSubscription()
        }
    }
}
