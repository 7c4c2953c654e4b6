/*
 * Suspends until the product list is emitted into productDetailsFlow.
 */
package app.billing.coroutines

import com.android.billingclient.api.ProductDetails

internal suspend fun BillingClientManager.emitProducts(value: List<ProductDetails>) {
    productDetailsFlow.emit(value)
}
