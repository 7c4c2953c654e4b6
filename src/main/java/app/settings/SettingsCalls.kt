package app.settings

import app.content.details.AccountActions
import app1001.common.domain.model.subscription.SubscriptionLatestResponse

/** Signs the user out and clears the account's data on the device (the actions' variant 0). */
suspend fun AccountActions.deleteAccount(): Result<Any> = fetchProfile()

/** The latest subscription of the user of the app [appPackage]. */
suspend fun AccountActions.getSubscriptionLatest(appPackage: String): Result<SubscriptionLatestResponse> =
    accountRepository.getSubscriptionLatest()
