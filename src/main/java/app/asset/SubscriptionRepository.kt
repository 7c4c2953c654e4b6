/*
 * Groups the remote calls of the client from middlewareDataSource, every one wrapped in
 * runCatchingWithLog, and writes subscription state into the preferences data store. The client is
 * fetched again on each access rather than held in a field. fetchActiveSubscription and
 * setSubscriptionType both write the subscription type key, so whichever runs later decides the
 * stored value.
 */
package app.asset

import androidx.datastore.preferences.core.edit
import app.account.AppRepository
import app.account.runCatchingWithLog
import app.prefs.AppPreferences
import app1001.common.domain.model.subscription.ActivateSubscriptionRequest
import app1001.common.domain.model.subscription.SubscriptionPaymentMethod

class SubscriptionRepository(
    private val middlewareDataSource: AppRepository,
    private val deps: AppPreferences
) {
    /** The account gateway's client. */
    private val api get() = middlewareDataSource.getRemoteService()

    suspend fun fetchAccount() = runCatchingWithLog { api.getUserCredentials() }
    suspend fun fetchProfile() = runCatchingWithLog { api.getIspInfo() }
    suspend fun fetchByToken(token: String) = runCatchingWithLog { api.activateVoucher(token) }
    suspend fun fetchByPair(firstId: String, secondId: String) = runCatchingWithLog { api.getIspState(firstId, secondId) }
    // Stores the first subscription's package code and whether any subscription is paid via ISP,
    // falling back to 0 / false when the request failed.
    suspend fun fetchActiveSubscription() = runCatchingWithLog {
        // The inner runCatching lets both preferences be written even when the request fails,
        // before getOrThrow passes the failure on to runCatchingWithLog.
        val result = runCatching { api.getActiveSubscription() }
        val response = result.getOrNull()
        // Example: subscriptions with package codes 3 then 5 store 3, while an empty list or a
        // failed request stores 0.
        val packageCode = response?.subscriptions?.firstOrNull()?.packageCode ?: 0
        deps.preferencesDataStore.edit { it[AppPreferences.SUBSCRIPTION_TYPE_KEY] = packageCode }
        val hasIsp = response?.subscriptions?.any {
            it.paymentMethod == SubscriptionPaymentMethod.ISP
        } ?: false
        deps.preferencesDataStore.edit { it[AppPreferences.ISP_SUBSCRIPTION_TYPE_KEY] = hasIsp }
        // The response is returned only after both writes, so callers see the request's own
        // outcome with the preferences already updated.
        result.getOrThrow()
    }
    /** Stores the package code of the user's plan. */
    suspend fun setSubscriptionType(packageCode: Int) {
        deps.preferencesDataStore.edit { it[AppPreferences.SUBSCRIPTION_TYPE_KEY] = packageCode }
    }
    suspend fun fetchForUser(userId: String) = runCatchingWithLog { api.getIspRedirection(userId) }
    suspend fun fetchAll() = runCatchingWithLog { api.fetchIspActivationStatus() }
    suspend fun fetchByKey(key: String) = runCatchingWithLog { api.getConsent(key) }
    suspend fun fetchByName(name: String) = runCatchingWithLog { api.getStreamUrl(name) }
    suspend fun fetchPair(firstId: String, secondId: String) = runCatchingWithLog { api.getStarzplayContentToken(firstId, secondId) }
    suspend fun fetchPairAlt(firstId: String, secondId: String) = runCatchingWithLog { api.verifyOtp(firstId, secondId) }
    suspend fun fetchDefault() = runCatchingWithLog { api.getLatestSubscription() }
    /**
     * The five strings go into ActivateSubscriptionRequest by position, so callers must pass them
     * in that constructor's parameter order.
     */
    suspend fun activateSubscription(
        first: String, second: String, third: String, fourth: String, fifth: String
    ) = runCatchingWithLog { api.activatePurchase(ActivateSubscriptionRequest(first, second, third, fourth, fifth)) }
}
