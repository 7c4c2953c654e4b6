package usecase

import app1001.common.domain.model.isp.GracePeriodStatus
import app1001.common.domain.model.isp.ISPResponse
import app1001.common.domain.model.subscription.Subscription
import kotlinx.coroutines.flow.Flow

/** The signed-in user's account: its data, subscription, ISP auto-login and activations. */
interface AccountUseCase {
    /** Loads the account [id]; [flag] forces a reload past any cached copy. */
    suspend fun loadAccount(id: String, flag: Boolean)

    suspend fun fetchSubscription(): Subscription

    /** Reloads the account and subscription of the signed-in user. */
    suspend fun refresh()

    suspend fun isOsnActivationAllowed(): Result<Boolean>

    /** The ISP detection answers, one per detection; the app auto-logs in through them. */
    fun ispResponses(): Flow<ISPResponse>

    suspend fun fetchAutoLoginToken(url: String): Result<String>

    suspend fun handleGracePeriod(status: GracePeriodStatus)
}
