package app1001.common.domain.model.subscription

import kotlinx.serialization.Serializable

/** Reply of `/svod/subscription/latest`: the user's latest subscriptions. */
@Serializable
data class SubscriptionLatestResponse(
    val subscriptions: List<SubscriptionLatestItem?>? = null
)
