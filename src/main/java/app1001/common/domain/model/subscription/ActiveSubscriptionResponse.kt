/*
 * Wraps a subscription list, which has no default and so must be present when decoded.
 */
package app1001.common.domain.model.subscription

import kotlinx.serialization.Serializable

@Serializable
data class ActiveSubscriptionResponse(
    val subscriptions: List<Subscription>
)
