/*
 * Acts as a fallback that loads the subscription history from remoteRouter and picks the first
 * entry paid with "isp". That entry is kept in planState only when its expiry date has already
 * passed; otherwise the subscription is cleared. A response of another type fails in mapCatching
 * and is only logged, which leaves planState unchanged.
 */
package app.subscription.state

import app.subscription.SubscriptionViewModel
import app1001.common.domain.model.subscription.SubscriptionLatestResponse
import app.util.DateTimeUtils
import java.time.LocalDateTime
import java.time.ZoneId
import kotlinx.coroutines.flow.update
import timber.log.Timber

class FetchLatestSubscriptionJob(val viewModel: SubscriptionViewModel) {
    suspend fun run() {
        viewModel
            .remoteRouter
            .fetchAllItems().mapCatching { it as SubscriptionLatestResponse }
            .onSuccess { baseResponse ->
                val currentDateTime = LocalDateTime.now(ZoneId.systemDefault())
                // Entries may be null, and the first match wins, so the list order decides which
                // isp entry is used.
                val lastItem = baseResponse.subscriptions?.firstOrNull { item ->
                    item?.paymentMethod == "isp"
                }
                // A missing expiry date leaves expiryDate null.
                val expiryDate = lastItem?.expiryDate?.let { DateTimeUtils.parseDateTime(it) }

                viewModel.planState.update { state ->
                    if (lastItem != null && currentDateTime.isAfter(expiryDate)) {
                        state.copy(
                            subscription = lastItem.toSubscription(lastItem.packageId ?: 0)
                        )
                    } else {
                        state.copy(subscription = null)
                    }
                }
            }
            .onFailure { error -> Timber.d(error) }
    }
}
