/*
 * Asks whether a hashed ISP user may claim the premium package.
 */
package usecase

import app1001.common.domain.model.subscription.IspStateResponse

/** Whether the ISP user [msisdnHash] of [ispName] may claim the ISP's premium package. */
fun interface IspEligibilityUseCase {
    suspend operator fun invoke(msisdnHash: String, ispName: String): Result<IspStateResponse>
}
