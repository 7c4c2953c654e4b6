package app.asset

import app.account.UserDataRepository
import app.prefs.AppPreferences
import app.prefs.SetIspSubscriptionTransaction
import app.prefs.SetSubscriptionTypeTransaction
import app1001.common.domain.model.subscription.ActivateSubscriptionRequest
import app1001.common.domain.model.subscription.SubscriptionPaymentMethod
import kotlinx.coroutines.withContext

class SubscriptionRepository(
    private val middlewareDataSource: UserDataRepository,
    private val deps: AppPreferences
) {
    suspend fun fetchAccount() = middlewareDataSource.loadAssets()
    suspend fun fetchProfile() = middlewareDataSource.loadUserProfile()
    suspend fun fetchByToken(token: String) = middlewareDataSource.addFavorite(token)
    suspend fun fetchByPair(firstId: String, secondId: String) = middlewareDataSource.removeFavorite(firstId, secondId)
    // Stores the first subscription's package code and whether any subscription is paid via ISP,
    // falling back to 0 / false when the request failed.
    suspend fun fetchActiveSubscription() = runCatchingWithLog {
        val result = middlewareDataSource.logout()
        val response = result.getOrNull()
        // Only the first subscription decides the stored type; an empty or missing list stores 0.
        val packageCode = response?.subscriptions?.firstOrNull()?.packageCode ?: 0
        // Both preference writes run before the result is unwrapped, so a failed request still
        // resets the stored package code to 0 and the ISP flag to false.
        withContext(deps.preferencesDataStore, SetSubscriptionTypeTransaction(packageCode))
        // True when at least one subscription, not necessarily the first, is paid by ISP.
        val hasIsp = response?.subscriptions?.any {
            it.paymentMethod == SubscriptionPaymentMethod.ISP
        } ?: false
        withContext(deps.preferencesDataStore, SetIspSubscriptionTransaction(hasIsp))
        // Rethrows the original failure after the defaults are stored, letting runCatchingWithLog
        // see the error instead of a silent success.
        result.getOrThrow()
    }
    suspend fun fetchForUser(userId: String) = middlewareDataSource.loadSubscription(userId)
    suspend fun fetchAll() = middlewareDataSource.loadSettings()
    suspend fun fetchByKey(key: String) = middlewareDataSource.fetchPurchaseHistory(key)
    suspend fun fetchByName(name: String) = middlewareDataSource.loadAccountInfo(name)
    suspend fun fetchPair(firstId: String, secondId: String) = middlewareDataSource.updateAccountInfo(firstId, secondId)
    suspend fun fetchPairAlt(firstId: String, secondId: String) = middlewareDataSource.updateDeviceName(firstId, secondId)
    suspend fun fetchDefault() = middlewareDataSource.loadLocalCache()
    /**
     * Arguments are passed to the request in the same positional order they are received.
     */
    suspend fun activateSubscription(
        first: String, second: String, third: String, fourth: String, fifth: String
    ) = middlewareDataSource.activateSubscription(ActivateSubscriptionRequest(first, second, third, fourth, fifth))
}
