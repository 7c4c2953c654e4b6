/*
 * Immutable screen state for the subscription plan; the subscription jobs and the grace-period
 * updater replace it through copy inside planState.update.
 */
package app.subscription.state

import app1001.common.domain.model.isp.GracePeriodStatus
import app1001.common.domain.model.subscription.Subscription

data class SubscriptionPlanViewState(
    val subscription: Subscription?,
    val packageCode: Int,
    val baseImageUrl: String,
    val gracePeriodStatus: GracePeriodStatus?,
    val isGracePeriodAlertHidden: Boolean
)
