/*
 * Derives a grace-period status for an ISP-paid subscription from its end date and the current
 * system time, then stores it in planState. From 3 days before the end date until the end date,
 * the status is BeforeExpiration with the days remaining. From the end date through the window
 * accepted by DateTimeUtils.isWithin, up to 14 days later, it is ActiveGracePeriod with the days
 * left until the grace end. At or after that point it is ExpiredGracePeriod.
 */
package app.subscription.state

import app.subscription.SubscriptionViewModel
import app.util.DateTimeUtils
import app1001.common.domain.model.isp.GracePeriodStatus
import app1001.common.domain.model.subscription.Subscription
import app1001.common.domain.model.subscription.SubscriptionPaymentMethod
import java.time.LocalDateTime
import java.time.ZoneId
import kotlinx.coroutines.flow.update

class GracePeriodStatusUpdater(
    private val subscription: Subscription?,
    private val viewModel: SubscriptionViewModel
) {
    fun update() {
        // ispName holds the enum constant's name only for ISP payment; it is empty for any other
        // method or a null subscription.
        val ispName = subscription?.paymentMethod?.takeIf { it == SubscriptionPaymentMethod.ISP }?.name.orEmpty()
        // If parseDateTime returns null, the method returns without touching planState.
        val endDateTime = DateTimeUtils.parseDateTime(subscription?.endDate.orEmpty()) ?: return

        val now = LocalDateTime.now(ZoneId.systemDefault())
        // Renewal reminder starts 3 days before the end date, grace period lasts 14 days after it
        val gracePeriodStart = endDateTime.minusDays(3L)
        val gracePeriodEnd = endDateTime.plusDays(14L)
        // Only ISP subscriptions have a grace period
        if (ispName.isEmpty()) return

        // Branches are tested in order and the first match wins. Example: for an end date of the
        // 10th at noon, gracePeriodStart is the 7th at noon and gracePeriodEnd is the 24th at
        // noon. A now of the 8th at noon lands in the first branch.
        val gracePeriodStatus = when {
            now.isEqual(gracePeriodStart) ||
                    (now.isAfter(gracePeriodStart) && now.isBefore(endDateTime)) -> {
                val daysLeftBeforeExpiration = DateTimeUtils.daysBetween(now, endDateTime)
                GracePeriodStatus.BeforeExpiration(daysLeftBeforeExpiration, ispName)
            }

            // An exact match with the end instant is caught here, before isWithin is consulted.
            now.isEqual(endDateTime) -> {
                val daysLeftBeforeGracePeriodEnd =
                    DateTimeUtils.daysBetween(now, gracePeriodEnd)
                GracePeriodStatus.ActiveGracePeriod(daysLeftBeforeGracePeriodEnd, ispName)
            }

            DateTimeUtils.isWithin(now, endDateTime, gracePeriodEnd) -> {
                val daysLeftBeforeGracePeriodEnd =
                    DateTimeUtils.daysBetween(now, gracePeriodEnd)
                GracePeriodStatus.ActiveGracePeriod(daysLeftBeforeGracePeriodEnd, ispName)
            }

            // The 24th at noon in the example, or any later time, counts as expired.
            now.isEqual(gracePeriodEnd) || now.isAfter(gracePeriodEnd) -> {
                GracePeriodStatus.ExpiredGracePeriod(ispName)
            }

            else -> {
                // Times before gracePeriodStart, or any time the earlier branches reject, store
                // null, which overwrites a previous status.
                null
            }
        }

        viewModel.planState.update { state ->
            state.copy(
                gracePeriodStatus = gracePeriodStatus
            )
        }
    }
}
