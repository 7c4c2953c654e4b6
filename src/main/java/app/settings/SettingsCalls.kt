/*
 * Account operations for the settings screen, written as extensions on AccountActions that call
 * its account repository and return Result values. refreshSession chains two calls: the
 * subscription is read only after the account reload has succeeded. A failure in either step ends
 * as a failed Result.
 */
package app.settings

import app.content.details.AccountActions
import app1001.common.domain.model.subscription.SubscriptionLatestResponse

/** Deletes the user's account on the backend, then clears the account's data on the device. */
suspend fun AccountActions.deleteAccount(): Result<Any> = accountRepository.deleteAccount()

/** The latest subscription of the user of the app [appPackage]. */
suspend fun AccountActions.getSubscriptionLatest(appPackage: String): Result<SubscriptionLatestResponse> =
    accountRepository.getSubscriptionLatest()

/** The session after a refresh: the package of the user's latest subscription (0 for none). */
data class RefreshedSession(val subscriptionType: Int)

/** Reloads the account, then reads the latest subscription, whose package is the subscription type. */
suspend fun AccountActions.refreshSession(): Result<RefreshedSession> =
    accountRepository.reloadAccount().mapCatching {
        // Inside mapCatching, getOrThrow turns a failed subscription call into a failed Result for
        // the whole refresh rather than an escaping exception.
        val latest = accountRepository.getSubscriptionLatest().getOrThrow()
        // Takes the first non-null packageId, skipping null entries. A null list, an empty list or
        // all-null ids give 0. For packageIds [null, 7, 9] the type is 7.
        RefreshedSession(latest.subscriptions?.firstNotNullOfOrNull { it?.packageId } ?: 0)
    }
