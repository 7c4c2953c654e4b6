/*
 * Declares only suspend methods: three log calls that each take a callback, and clearUserData for
 * the per-user record.
 */
package datasource

import app1001.common.domain.model.subscription.PremiumContentType

/** Remembers which one-time analytics events were already sent. */
interface AnalyticsDataSourceHelper {
    suspend fun clearUserData()
    suspend fun logAppLaunchIfFirst(callback: () -> Unit)
    suspend fun logFirstStartWatchEvent(userSubscriptionType: Int, premiumContentType: PremiumContentType, callback: () -> Unit)
    suspend fun logMainScreenEvent(callback: () -> Unit)
}
