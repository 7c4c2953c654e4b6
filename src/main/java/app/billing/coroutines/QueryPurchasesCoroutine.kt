/*
 * Fetches the user's subscription purchases and passes them on to processPurchases.
 */
package app.billing.coroutines

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.queryPurchasesAsync

/**
 * Query Google Play Billing for subscriptions.
 */
internal suspend fun BillingClientManager.queryPurchases() {
    val result = billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder()
        .setProductType(BillingClient.ProductType.SUBS)
        .build())
    // The flag marks these purchases as coming from this query, not from a purchases-updated
    // callback.
    processPurchases(result.purchasesList, fromPurchasesUpdated = false)
}
