package app.subscription

/**
 * Outcome of a subscribe or unsubscribe request, as the subscription callback (ClientPluginHook
 * variant 19) reports it: [Subscribe] answers true, [Unsubscribe] and [Failed] answer false.
 */
sealed interface SubscriptionEvent {
    /** The subscription is now active. */
    data object Subscribe : SubscriptionEvent

    /** The subscription was cancelled. */
    data object Unsubscribe : SubscriptionEvent

    /** The request failed with [error]. */
    data class Failed(val error: Throwable? = null) : SubscriptionEvent
}
