package usecase

import app1001.common.domain.model.subscription.IspUserResponse

/** The user's ISP: its user info, TOD activation and subscription renewal. */
interface IspUseCase {
    /** The ISP's user info at [url], authorised by the auto-login [token]. */
    suspend operator fun invoke(url: String, token: String): Result<IspUserResponse>

    /**
     * Whether TOD activation is allowed for this ISP user, or the failure.
     */
    suspend fun isTodActivationAllowed(): Result<Boolean>

    /**
     * Renews the ISP subscription.
     */
    suspend fun renewSubscription()
}
