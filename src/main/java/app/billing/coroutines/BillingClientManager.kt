/*
 * The manager is its own connection listener and purchase listener. A successful setup opens a
 * connected gate and starts a purchase query, a disconnect schedules a reconnect up to a fixed
 * count, and purchase-flow results are sorted into purchase or error emissions. Every emission
 * runs in a coroutine of the given scope, so the store callbacks, which cannot suspend, can still
 * hand values to the flows. Product queries may be started before setup, since they wait on the
 * gate. The reconnect counter lives in the companion object and is shared by every instance.
 */
package app.billing.coroutines

import android.app.Activity
import android.content.Context
import app.billing.InitialPurchaseSuccess
import app.billing.NetworkPaymentError
import app.billing.PaymentFailed
import app.billing.SubscriptionPaymentStatus
import app.billing.UnknownPaymentError
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import streams.ValueSource
import timber.log.Timber

/**
 * Owns the Play Billing connection: connects (and reconnects with back-off), queries subscription
 * products and purchases, starts the purchase flow, and publishes products, purchases and payment
 * errors as flows. Purchases are only passed on; they are validated by the backend, never here.
 */
class BillingClientManager(
    context: Context,
    private val scope: CoroutineScope,
) : BillingClientStateListener, PurchasesUpdatedListener {

    /**
     * This manager receives the purchase updates. Pending purchases are enabled, so a purchase can
     * arrive PENDING, and processPurchases then holds it back.
     */
    val billingClient: BillingClient = BillingClient.newBuilder(context)
        .setListener(this)
        .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
        .build()

    /** Latest product details; the last list is replayed to new collectors. */
    val productDetailsFlow = MutableSharedFlow<List<ProductDetails>>(replay = 1)

    /** Payment errors from the store. */
    val errorSource: ValueSource<SubscriptionPaymentStatus> = MutableSharedFlow(extraBufferCapacity = 1)

    /** Purchases found by a query or delivered by the purchase flow. */
    val purchaseSource: ValueSource<SubscriptionPaymentStatus> = MutableSharedFlow(replay = 1)

    /** Whether the store connection is set up; product queries wait for it. */
    private val connected = MutableStateFlow(false)

    fun startConnection() {
        // A client that is already ready is left alone, so a second call starts no second
        // connection.
        if (!billingClient.isReady) billingClient.startConnection(this)
    }

    fun endConnection() {
        billingClient.endConnection()
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        val responseCode = billingResult.responseCode
        Timber.tag(TAG).d("onBillingSetupFinished: $responseCode ${billingResult.debugMessage}")
        // Only OK counts: the counter resets, the gate opens for waiting product queries and owned
        // purchases are queried. Any other code is only logged, and the gate stays closed.
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            reconnectAttempts = 0
            connected.value = true
            scope.launch { queryPurchases() }
        }
    }

    override fun onBillingServiceDisconnected() {
        // For example, with the counter at 4 a disconnect reconnects, and the counter reaches 5
        // once reconnect returns. The next disconnect sends
        // NetworkPaymentError(SERVICE_DISCONNECTED) instead.
        if (reconnectAttempts < MAX_RECONNECT_ATTEMPTS) {
            scope.launch {
                reconnect()
                // Counted only after reconnect returns, inside the coroutine.
                reconnectAttempts++
            }
        } else {
            emitAsync(errorSource, NetworkPaymentError(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED))
        }
    }

    /** Queries the subscription products with the given ids. */
    fun queryProductDetails(productIds: List<String>): Job {
        // Every id is requested as a subscription product, and one query carries them all.
        val params = QueryProductDetailsParams.newBuilder()
            .setProductList(productIds.map {
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(it)
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build()
            })
            .build()
        // first { it } suspends until connected is true, so a query made before setup runs once
        // setup succeeds. If setup never succeeds, the job waits until the scope is cancelled.
        return scope.launch { connected.first { it }; processProductDetails(params) }
    }

    /**
     * Publishes a product list without a query.
     */
    suspend fun updateProductDetails(list: List<ProductDetails>) {
        emitProducts(list)
    }

    /** Starts the store's purchase flow for [productDetails] with the offer [offerToken]. */
    fun launchBillingFlow(activity: Activity, productDetails: ProductDetails, offerToken: String): BillingResult {
        // One product with one offer: the offer token chooses which of the product's subscription
        // offers is bought.
        val params = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(
                listOf(
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(productDetails)
                        .setOfferToken(offerToken)
                        .build()
                )
            )
            .build()
        // This only starts the flow; the outcome arrives later in onPurchasesUpdated.
        val result = billingClient.launchBillingFlow(activity, params)
        if (result.responseCode != BillingClient.BillingResponseCode.OK) {
            Timber.tag(TAG).w("launchBillingFlow: ${getInAppMessage(result.responseCode)}")
        }
        // A non-OK result is only logged here and returned; turning it into a status is left to
        // the caller.
        return result
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        val responseCode = billingResult.responseCode
        when (responseCode) {
            // On success, the purchases are passed on as coming from the purchase flow.
            BillingClient.BillingResponseCode.OK -> processPurchases(purchases, fromPurchasesUpdated = true)
            // Codes about the item or the request become PaymentFailed; for example, USER_CANCELED
            // gives PaymentFailed(USER_CANCELED).
            BillingClient.BillingResponseCode.USER_CANCELED,
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED,
            BillingClient.BillingResponseCode.ITEM_UNAVAILABLE,
            BillingClient.BillingResponseCode.DEVELOPER_ERROR -> emitAsync(errorSource, PaymentFailed(responseCode))
            // Connection codes become NetworkPaymentError. Any other code, such as
            // BILLING_UNAVAILABLE, becomes UnknownPaymentError.
            BillingClient.BillingResponseCode.NETWORK_ERROR,
            BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE,
            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED,
            BillingClient.BillingResponseCode.SERVICE_TIMEOUT -> emitAsync(errorSource, NetworkPaymentError(responseCode))
            else -> emitAsync(errorSource, UnknownPaymentError(responseCode))
        }
        // getInAppMessage logs the code's name as well, so each update is logged twice.
        Timber.tag(TAG).d("onPurchasesUpdated: ${getInAppMessage(responseCode)}")
    }

    /**
     * Passes on the purchases in the PURCHASED state; pending ones wait for a later update.
     */
    fun processPurchases(purchases: List<Purchase>?, fromPurchasesUpdated: Boolean) {
        // A null list counts as empty. Only PURCHASED purchases are kept; PENDING ones are dropped
        // here.
        val purchased = purchases.orEmpty().filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
        Timber.tag(TAG).d("processPurchases: ${purchased.size} purchased, fromPurchasesUpdated=$fromPurchasesUpdated")
        // After a query, an empty result sends nothing. After the purchase flow,
        // InitialPurchaseSuccess is sent even when it is empty, so an OK result from the flow
        // always reaches the collector.
        if (purchased.isNotEmpty() || fromPurchasesUpdated) {
            emitAsync(purchaseSource, InitialPurchaseSuccess(purchased))
        }
    }

    /**
     * Emits inside a new coroutine, so callers that cannot suspend, such as the store callbacks,
     * can still emit.
     */
    fun <T> emitAsync(source: ValueSource<T>, value: T): Job = scope.launch { emitValue(source, value) }

    companion object {
        private const val TAG = "BillingClientManager"
        /**
         * The number of disconnects that trigger a reconnect before an error is reported.
         */
        private const val MAX_RECONNECT_ATTEMPTS = 5

        /**
         * Shared by every manager and kept across view models, so failures on one screen count
         * against the next until a setup succeeds.
         */
        var reconnectAttempts = 0

        /** A readable name for a billing response code, logged with it. */
        fun getInAppMessage(responseCode: Int): String {
            // Maps each known code to its constant name, and any other code to UNKNOWN(code); for
            // example, 99 gives UNKNOWN(99).
            val message = when (responseCode) {
                BillingClient.BillingResponseCode.OK -> "OK"
                BillingClient.BillingResponseCode.USER_CANCELED -> "USER_CANCELED"
                BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE -> "SERVICE_UNAVAILABLE"
                BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> "BILLING_UNAVAILABLE"
                BillingClient.BillingResponseCode.ITEM_UNAVAILABLE -> "ITEM_UNAVAILABLE"
                BillingClient.BillingResponseCode.DEVELOPER_ERROR -> "DEVELOPER_ERROR"
                BillingClient.BillingResponseCode.ERROR -> "ERROR"
                BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> "ITEM_ALREADY_OWNED"
                BillingClient.BillingResponseCode.ITEM_NOT_OWNED -> "ITEM_NOT_OWNED"
                BillingClient.BillingResponseCode.NETWORK_ERROR -> "NETWORK_ERROR"
                BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> "SERVICE_DISCONNECTED"
                BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED -> "FEATURE_NOT_SUPPORTED"
                BillingClient.BillingResponseCode.SERVICE_TIMEOUT -> "SERVICE_TIMEOUT"
                else -> "UNKNOWN($responseCode)"
            }
            // Logs as a side effect, so a caller that also logs the result logs it twice.
            Timber.tag(TAG).d("Billing response: $message")
            return message
        }
    }
}
