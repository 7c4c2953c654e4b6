/*
 * Holds everything the subscription package details screen shows, and each update replaces it as a
 * whole through copy. Package texts and icons come from configuration. latestSubscription,
 * validityState, hoursRemaining and expirationDate come from the latest-subscription fetch, and
 * hoursRemaining is never negative.
 */
package app.subscription

import app1001.common.domain.model.isp.SubscriptionValidityState
import app1001.common.domain.model.subscription.SubscriptionLatestResponse

data class SubscriptionPackageDetailsViewState(
    val isps: List<String>,
    val backgroundImageUrl: String,
    val iconUrls: List<String>,
    val header: String,
    val tag: String,
    val subscriptionId: Int,
    val subscriptionPackageCode: Int,
    val userSubscriptionType: Int,
    val subscriptionSource: String,
    val packageIcons: List<PackageIcon>,
    val description: String,
    val includedContent: Int,
    val packageFooter: String,
    val latestSubscription: SubscriptionLatestResponse?,
    val validityState: SubscriptionValidityState,
    val hoursRemaining: Long,
    val expirationDate: String,
    val isLoading: Boolean,
)
