package app1001.common.domain.model.subscription

import kotlinx.serialization.Serializable

/** Details of a refused voucher; [remainingTime] is the lock-out left, in seconds. */
@Serializable
data class ErrorData(val remainingTime: Double? = null)
