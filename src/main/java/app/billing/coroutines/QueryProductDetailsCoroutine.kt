package app.billing.coroutines

import com.android.billingclient.api.ProductDetailsResult
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.queryProductDetails

/**
 * Queries the billing client for the product details described by [params].
 *
 * @return the [ProductDetailsResult] delivered by the billing client.
 */
internal suspend fun BillingClientManager.queryProductDetails(
    params: QueryProductDetailsParams,
): ProductDetailsResult {
    // Suspends until the billing client answers; failures come back in the result's billing code,
    // not as exceptions.
    return billingClient.queryProductDetails(params)
}
