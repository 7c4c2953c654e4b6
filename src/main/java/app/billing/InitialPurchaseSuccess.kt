/*
 * Payment status that carries the store purchases, which the collector passes on to
 * handlePurchases.
 */
package app.billing

import com.android.billingclient.api.Purchase

data class InitialPurchaseSuccess(
    val purchase: List<Purchase>
) : SubscriptionPaymentStatus()
