/*
 * An immutable snapshot of the settings screen. Every field has a default, so it can be built with
 * only some fields, and SettingsViewModel creates each new state by copying the previous one.
 */
package app.settings

import app1001.common.domain.model.subscription.Subscription
import app1001.common.domain.model.subscription.SubscriptionLatestResponse

data class SettingsViewState(
    val subscriptionEnDate: String = "",

    val userSubscriptionType: Int = 0,
    val userPhoneNumber: String = "",
    val userEmail: String = "",

    val baseImageUrl: String = "",

    val appVersion: String = "",

    val subscription: Subscription? = null,

    val isps: List<String> = emptyList(),

    val backgroundImage: String = "",

    val latestSubscription: SubscriptionLatestResponse? = null,
    val isLoading : Boolean = false,
    val errorMessage : String? = null,
)
