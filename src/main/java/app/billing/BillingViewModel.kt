/*
 * Three collectors started in init keep the view state current. Store products are merged into a
 * map by product id, store purchases and errors go through one state collector, and the
 * configuration together with the ISP state goes through another that also triggers product
 * queries. The configuration is fetched once at start, and only its failure is written here.
 * purchase reads the selected plan, finds its product and reports failures as payment statuses;
 * the store's answer arrives later through the purchase collector.
 */
package app.billing

import android.app.Activity
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.billing.coroutines.BillingClientManager
import app.content.details.RemoteRepositoryRouter
import app.content.details.RepositoryCallRouter
import app1001.common.domain.model.cms.Option
import app1001.common.domain.model.cms.SubscriptionOptions
import app1001.common.domain.model.subscription.IspSubscriptionState
import client.ClientSettings
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber
import token.AuthTokenManager2
import chat.ChatHelper

/**
 * The plans screen: the plans of the configuration's subscription plans screen (or the free ISP
 * plan for an eligible ISP user), the store's products for them, the purchase flow of the chosen
 * plan, and the purchases the store reports, which are sent to the backend (POST svod/subscription
 * through [remoteRouter]) and then confirmed by reading the account's active subscription (GET
 * svod/subscription through [repositoryRouter]). A purchase counts only once the backend reports
 * a paid package.
 */
class BillingViewModel(
    private val authTokenManager: AuthTokenManager2,
    val remoteRouter: RemoteRepositoryRouter,
    val repositoryRouter: RepositoryCallRouter,
    private val clientSettings: ClientSettings,
    context: Context,
    private val configuration: ChatHelper,
) : ViewModel() {

    /**
     * Starts in the loading state, so the screen shows progress until data arrives.
     */
    val viewState = MutableStateFlow(SubscriptionViewState.EMPTY.copy(isLoading = true))

    /** The same flow as [viewState]. */
    val uiState: MutableStateFlow<SubscriptionViewState>
        get() = viewState

    /**
     * A read-only view of the same flow, for collectors that must not write to it.
     */
    val state: StateFlow<SubscriptionViewState> = viewState.asStateFlow()

    /** The options of the configuration's plans screen, before the ISP plan is chosen or not. */
    val subscriptionOptionsState = MutableStateFlow(SubscriptionOptions())

    /**
     * Given the application context, so the manager holds no activity, and viewModelScope, so its
     * coroutines stop with this view model.
     */
    private val billingManager = BillingClientManager(context.applicationContext, viewModelScope)

    /** The store's products by product id (the options' planId). */
    val productDetails = MutableStateFlow<Map<String, ProductDetails>>(emptyMap())

    init {
        viewModelScope.launch {
            // Products are added to the map, not replacing it: a later query keeps earlier ids,
            // and an id queried again takes the newest details.
            billingManager.productDetailsFlow.collect { list ->
                productDetails.update { it + list.associateBy { details -> details.productId } }
            }
        }
        viewModelScope.launch {
            // Purchases and errors share one SubscriptionStateCollector of kind 1, whose
            // downstream collector does nothing.
            merge(billingManager.purchaseSource, billingManager.errorSource)
                .collect(SubscriptionStateCollector(1, FlowCollector { }, this@BillingViewModel))
        }
        viewModelScope.launch {
            // The plans are chosen again when the ISP state changes (an eligible ISP user gets the ISP plan).
            combine(configuration.configRepository.config, viewState.map { it.ispSubscriptionState }.distinctUntilChanged()) { config, _ -> config }
                .collect(SubscriptionStateCollector(0, FlowCollector { queryProducts() }, this@BillingViewModel))
        }
        viewModelScope.launch {
            // Only the failure is handled here: loading ends and the error flag is set.
            configuration.configRepository.fetchMikaConfiguration().onFailure {
                viewState.update { it.copy(isLoading = false, isError = true) }
            }
        }
        // Connection starts last. A product query made before setup completes waits inside the
        // manager.
        billingManager.startConnection()
    }

    /** Asks the store for the products of the plans shown. */
    private fun queryProducts() {
        // Plan ids come from the options in the view state. Options without a planId are skipped,
        // and missing options give an empty list.
        val productIds = viewState.value.subscriptionOptions?.subscriptionOptions?.options
            ?.mapNotNull { it.planId }
            .orEmpty()
        // With no ids no query is made, and productDetails keeps what it had.
        if (productIds.isNotEmpty()) billingManager.queryProductDetails(productIds)
    }

    /** The ISP state the main screen holds, which decides whether the free ISP plan is shown. */
    fun setIspSubscriptionState(ispSubscriptionState: IspSubscriptionState) {
        // A new value here runs the plan choice again, because the combine above watches this
        // field through distinctUntilChanged. Setting the same state twice does nothing.
        viewState.update { it.copy(ispSubscriptionState = ispSubscriptionState) }
    }

    fun selectPlan(option: Option) {
        viewState.update { it.copy(selectedPlan = option) }
    }

    /**
     * Starts the store's purchase flow for the selected plan. A plan the store has no product for
     * ends as a failed payment.
     */
    fun purchase(activity: Activity) {
        // A blank token means no one is signed in: the error flag is set and the store is never
        // asked.
        if (authTokenManager.authToken.isBlank()) {
            Timber.tag("BillingViewModel").w("Purchase asked for without a signed-in user")
            viewState.update { it.copy(isLoading = false, isError = true) }
            return
        }
        val planId = viewState.value.selectedPlan?.planId
        val details = planId?.let { productDetails.value[it] }
        // The first subscription offer's token is used. A plan whose product never loaded, or a
        // product with no offers, ends as ITEM_UNAVAILABLE.
        val offerToken = details?.subscriptionOfferDetails?.firstOrNull()?.offerToken
        if (details == null || offerToken == null) {
            Timber.tag("BillingViewModel").w("No store product for plan %s", planId)
            viewState.update {
                it.copy(
                    isLoading = false,
                    subscriptionStatus = PaymentFailed(BillingClient.BillingResponseCode.ITEM_UNAVAILABLE),
                    showSubscriptionPaymentStatus = true,
                )
            }
            return
        }
        // Loading is set before the flow opens and is cleared here only when the flow fails to
        // start.
        viewState.update { it.copy(isLoading = true) }
        val result = billingManager.launchBillingFlow(activity, details, offerToken)
        // Only the start of the flow is checked here. The purchase's outcome arrives later through
        // the manager's purchase and error flows.
        if (result.responseCode != BillingClient.BillingResponseCode.OK) {
            viewState.update {
                it.copy(
                    isLoading = false,
                    subscriptionStatus = PaymentFailed(result.responseCode),
                    showSubscriptionPaymentStatus = true,
                )
            }
        }
    }

    /**
     * Sends the first purchase the store has not acknowledged yet to the backend; with none, only
     * the loading ends.
     */
    suspend fun handlePurchases(purchases: List<Purchase>) {
        val unacknowledged = purchases.filter { !it.isAcknowledged }
        // With two unacknowledged purchases, an error is logged and only the first is validated;
        // the second is left as it is.
        if (unacknowledged.size > 1) {
            Timber.tag("onSubscriptionSuccessful")
                .e("More than one purchase found unacknowledged, count: ${unacknowledged.size}")
        }
        val purchase = unacknowledged.firstOrNull()
        if (purchase != null) {
            // Stored in the state first, so the screen state holds the purchase being validated.
            viewState.update { it.copy(tempPurchase = purchase) }
            validatePurchase(purchase)
        } else {
            // Loading ends here because no backend call follows.
            viewState.update { it.copy(isLoading = false) }
            Timber.tag("onSubscriptionSuccessful").d("No unacknowledged purchase found")
        }
    }

    /** Hides the payment status panel. */
    fun dismissPaymentStatus() {
        // Both fields are cleared, so the panel never reopens with the previous status.
        viewState.update { it.copy(subscriptionStatus = null, showSubscriptionPaymentStatus = false) }
    }

    override fun onCleared() {
        // The store connection ends together with the view model.
        billingManager.endConnection()
    }
}
