/*
 * Fetches product details off the main thread and routes the outcome by response code. An OK
 * result publishes the product list through updateProductDetails, or an empty list when none came
 * back. Any other code sends an UnknownPaymentError holding that code to errorSource and logs a
 * warning with the debug message.
 */
package app.billing.coroutines

import app.billing.UnknownPaymentError
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetailsResult
import com.android.billingclient.api.QueryProductDetailsParams
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

internal suspend fun BillingClientManager.processProductDetails(params: QueryProductDetailsParams) {
    // queryProductDetails runs on the IO dispatcher, and the rest of this function resumes in the
    // caller's context once the result arrives.
    val result: ProductDetailsResult = withContext(Dispatchers.IO) {
        queryProductDetails(params)
    }

    val billingResult = result.billingResult
    val responseCode = billingResult.responseCode
    val debugMessage = billingResult.debugMessage

    when (responseCode) {
        BillingClient.BillingResponseCode.OK -> {
            // Both a null and an empty list reach the run block, which logs an error and publishes
            // an empty list, so listeners are updated even when no products were found.
            result.productDetailsList.takeUnless { it.isNullOrEmpty() }
                ?.let {
                    updateProductDetails(it)
                }?: run{
                Timber.tag("BillingClientManager").e("processProductDetails: Found null ProductDetails. " +
                        "Check to see if the products you requested are correctly " +
                        "published in the Google Play Console."
                )
                updateProductDetails(emptyList())
            }
        }
        else -> {
            BillingClientManager.getInAppMessage(result.billingResult.responseCode)
            // The error carries the raw response code, so receivers can tell which failure
            // occurred.
            emitAsync(
                errorSource,
                UnknownPaymentError(result.billingResult.responseCode)
            )

            Timber.tag("BillingClientManager").w("onProductDetailsResponse - Unexpected error: $responseCode $debugMessage")
        }
    }
}
