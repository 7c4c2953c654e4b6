/*
 * Fetches the latest subscription from the remote service and returns it unchanged inside a
 * Result.
 */
package app.account

import app1001.common.domain.model.subscription.SubscriptionLatestResponse

suspend fun AppRepository.fetchSubscriptionLatest(): Result<SubscriptionLatestResponse> {
    return runCatchingWithLog {
        val remoteService = getRemoteService()
        remoteService.getLatestSubscription()
    }
}
