package app.subscription2

/**
 * A class to hold the subscriptions
 */
data class SubscriptionHolder(val internal: kotlin.collections.List<Any?>, val external: kotlin.collections.List<Any?>)
