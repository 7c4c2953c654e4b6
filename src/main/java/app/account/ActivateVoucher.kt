package app.account

import app1001.common.domain.model.subscription.ActivateVoucherResponse

/**
 * Activates a voucher using a given voucher ID.
 *
 * @param voucherId String - The ID of the voucher to be activated.
 * @return Result<ActivateVoucherResponse> - The service's response, or the logged failure.
 */
suspend fun AppRepository.ActivateVoucher(voucherId: String): Result<ActivateVoucherResponse> = runCatchingWithLog {
    // The response is returned unchanged; any exception from the call becomes a failed Result.
    val response = remoteService.activateVoucher(voucherId)

    response
}
