/*
 * Loads the user's latest subscriptions and writes the entry that matches the screen's
 * subscription into the view model's state. fetch reads subscriptionId from the current state, so
 * that id must already be set when it runs. On success it fills in the validity, the expiry date
 * and the hours left, and clears isLoading. On failure it only logs.
 */
package app.subscription

import app1001.common.domain.model.isp.SubscriptionValidityState
import app1001.common.domain.model.subscription.SubscriptionLatestResponse
import dates.currentDateTime
import dates.toDate
import app.cache.flow.DateFormats
import java.time.Duration
import java.time.ZonedDateTime
import kotlinx.coroutines.flow.update
import timber.log.Timber

class LatestSubscriptionFetcher(
    private val viewModel: SubscriptionPackageDetailsViewModel,
) {

    suspend fun fetch() {
        // If the source returns any other type, the cast fails, and mapCatching turns that into a
        // failed result instead of throwing.
        val latestSubscriptionResult = viewModel.latestSubscriptionSource.fetchAllItems().mapCatching { it as SubscriptionLatestResponse }
        latestSubscriptionResult.getOrNull()?.let { latestSubscription ->
            val currentSubId = viewModel.state.value.subscriptionId
            // Null entries are skipped. When no id matches, the state falls back to Hidden, an
            // empty date and zero hours.
            val currentSubscription = latestSubscription.subscriptions?.filterNotNull()?.firstOrNull { subscription ->
                subscription.id == currentSubId
            }
            val currentSubState = currentSubscription?.let { it.getSubscriptionValidityState(it) }
                ?: SubscriptionValidityState.Hidden
            val expirationDate = currentSubscription?.expiryDate?.takeIf {
                it.isNullOrBlank().not()
            }?.let { ZonedDateTime.parse(it).format(DateFormats.DAY_MONTH_YEAR_FORMAT) }.orEmpty()

            // toHours truncates, so 90 minutes left gives 1 and 30 minutes gives 0.
            val hoursRemaining = currentSubscription?.expiryDate?.toDate()?.let { date ->
                val hours = Duration.between(currentDateTime(), date).toHours()
                // Expired subscriptions report zero hours left.
                hours.coerceAtLeast(0)
            } ?: 0

            viewModel.state.update { oldState ->
                oldState.copy(
                    latestSubscription = latestSubscription,
                    validityState = currentSubState,
                    hoursRemaining = hoursRemaining,
                    expirationDate = expirationDate,
                    isLoading = false,
                )
            }
        }
        // The state is not touched here, so isLoading keeps the value it had before the fetch.
        latestSubscriptionResult.exceptionOrNull()?.let { throwable ->
            Timber.d(throwable)
        }
    }
}
