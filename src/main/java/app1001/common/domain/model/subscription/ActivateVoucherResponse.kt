/*
 * Holds a voucher-activation result decoded with kotlinx.serialization; every field defaults to
 * null, so any of them may be absent from the payload.
 */
package app1001.common.domain.model.subscription

import kotlinx.serialization.Serializable

@Serializable
data class ActivateVoucherResponse(
    val orderId: String? = null,
    val subscriptionEndDate: String? = null,
    val success: Boolean? = null,
    val status: String? = null,
    val code: String? = null,
    val errorData: ErrorData? = null,
    val error: String? = null,
    val message: String? = null
)
