/*
 * Loads the latest subscriptions, picks the first one paid through an ISP, and writes its grace
 * period status, ISP name and formatted expiry into the UI state. If the fetch fails, the error is
 * logged at debug level and the state is left unchanged. The state is also left unchanged when no
 * subscription has an ISP payment method.
 */
package app.main

import app1001.common.domain.model.isp.GracePeriodStatus
import app.util.parse
import app.cache.flow.DateFormats
import kotlinx.coroutines.flow.update
import timber.log.Timber
import java.time.LocalDateTime
import java.time.ZonedDateTime

class GracePeriodCoroutine(
    private val viewModel: MainViewModel,
    private val time: LocalDateTime
) {
    suspend operator fun invoke() {
        val response = viewModel.subscriptionLatestRepository.fetchAllItems()
            .onFailure { throwable -> Timber.d(throwable) }
            .getOrNull()

        val subscriptionInfo = response?.subscriptions?.find { it?.paymentMethod == "isp" } ?: return
        val expiredDate = subscriptionInfo.expiryDate?.parse()
        val ispName = subscriptionInfo.ispName ?: ""

        // The expired status is set only when time is after the parsed expiry and the stored flag
        // for its key says the alert should still show; otherwise it is null.
        val gracePeriod = if (time.isAfter(expiredDate))
            GracePeriodStatus.ExpiredGracePeriod(ispName).takeIf {
                viewModel.gracePeriodAlertResetter.accountRepository.localUserAuthDataSource.shouldShowGracePeriodAlert(it.flagKey)
            }
        else null

        // The raw expiry text is parsed again here as a zoned date-time for display, separately
        // from the value parsed above.
        val expiredTime = ZonedDateTime.parse(subscriptionInfo.expiryDate.toString()).format(DateFormats.ISO_DATE_FORMAT)
        viewModel.uiState.update {
            it.copy(
                gracePeriodStatus = gracePeriod,
                ispName = ispName,
                expiredTime = expiredTime
            )
        }
    }
}
