/*
 * An immutable snapshot of what the manage-subscription screen shows: the current and latest
 * subscription, package code and user subscription type, a Play Billing purchase, grace-period
 * status and whether its alert is hidden, the restoring dialog, the expiry date, ISP data and the
 * background image.
 */
package app.subscription

import app1001.common.domain.model.isp.GracePeriodStatus
import app1001.common.domain.model.subscription.Subscription
import app1001.common.domain.model.subscription.SubscriptionLatestResponse
import com.android.billingclient.api.Purchase

data class ManageSubscriptionViewState(
    val subscription: Subscription?,
    val latestSubscription: SubscriptionLatestResponse?,
    val manageSubscriptionItems: List<Any>,
    val subscriptionPackageCode: Int,
    val hasUnconfirmedSubscription: Boolean,
    val showSubscriptionRestoringDialog: Boolean,
    val unAcknowledgedPurchases: Purchase?,
    val userSubscriptionType: Int,
    val gracePeriodStatus: GracePeriodStatus?,
    val isGracePeriodAlertHidden: Boolean,
    val subscriptionExpiredDate: String,
    val ispName: String,
    val isps: List<Any>,
    val backgroundImage: String
)
