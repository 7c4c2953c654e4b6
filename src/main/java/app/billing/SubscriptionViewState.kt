/*
 * Immutable screen state for billing, replaced through copy inside update calls by the loader and
 * the collector. It holds loading and error flags, the current status and whether to show it, the
 * plan options and selection, ISP data, and the payment method text.
 */
package app.billing

import app1001.common.domain.model.cms.Option
import app1001.common.domain.model.cms.SubscriptionOptions
import app1001.common.domain.model.subscription.IspSubscriptionState
import com.android.billingclient.api.Purchase

data class SubscriptionViewState(
    val isLoading: Boolean,
    val packageCode: Int,
    val subscriptionStatus: SubscriptionPaymentStatus?,
    val showSubscriptionPaymentStatus: Boolean,
    val isError: Boolean,
    val subscriptionOptions: SubscriptionOptions?,
    val selectedPlan: Option?,
    val tempPurchase: Purchase?,
    val baseImageUrl: String?,
    val ispSubscriptionState: IspSubscriptionState,
    val paymentMethod: String
) {
    companion object {
        /**
         * Starting state: not loading, no status shown, no options or plan, and a default ISP
         * state.
         */
        val EMPTY = SubscriptionViewState(
            isLoading = false,
            packageCode = 0,
            subscriptionStatus = null,
            showSubscriptionPaymentStatus = false,
            isError = false,
            subscriptionOptions = null,
            selectedPlan = null,
            tempPurchase = null,
            baseImageUrl = "",
            ispSubscriptionState = IspSubscriptionState(),
            paymentMethod = ""
        )
    }
}
