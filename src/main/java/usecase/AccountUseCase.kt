/*
 * Declares the account operations the app relies on. Most calls suspend and wrap their outcome in
 * Result, so failures come back as values rather than exceptions. ISP detection answers arrive as
 * a Flow.
 */
package usecase

import app1001.common.domain.model.consent.ConsentUserResponse
import app1001.common.domain.model.device.DeviceInfo
import app1001.common.domain.model.subscription.SubscriptionLatestResponse
import app.account.AppRepository
import app1001.common.domain.model.isp.GracePeriodStatus
import app1001.common.domain.model.isp.ISPResponse
import app1001.common.domain.model.subscription.Subscription
import kotlinx.coroutines.flow.Flow

/** The signed-in user's account: its data, subscription, ISP auto-login and activations. */
interface AccountUseCase {
    /** The account repository the session (and its per-user flags) is stored through. */
    val accountRepository: AppRepository

    /** The user's latest subscriptions, ended ones too. */
    suspend fun fetchAllItems(): Result<SubscriptionLatestResponse>

    /** Loads the account [id]; [flag] forces a reload past any cached copy. */
    suspend fun loadAccount(id: String, flag: Boolean)

    /**
     * The current subscription, returned directly rather than wrapped in Result.
     */
    suspend fun fetchSubscription(): Subscription

    /** Reloads the account and subscription of the signed-in user. */
    suspend fun refresh()

    /**
     * Whether OSN activation is permitted for this user, or the failure.
     */
    suspend fun isOsnActivationAllowed(): Result<Boolean>

    /** The ISP detection answers, one per detection; the app auto-logs in through them. */
    fun ispResponses(): Flow<ISPResponse>

    /**
     * Fetches the auto-login token from the given url.
     */
    suspend fun fetchAutoLoginToken(url: String): Result<String>

    /**
     * Acts on an ISP grace period status.
     */
    suspend fun handleGracePeriod(status: GracePeriodStatus)

    /** The consent [code] a content provider asks, with the user's answer so far. */
    suspend fun fetchConsent(code: String): Result<ConsentUserResponse>

    /** Registers this device ([deviceInfo]) with the signed-in user's account. */
    suspend fun registerDevice(deviceInfo: DeviceInfo): Result<Unit>

    /** Sends the user's answer to the consent [code]. */
    suspend fun sendConsent(code: String, consented: Boolean): Result<ConsentUserResponse>
}
