/*
 * Three stateless cases are objects whose toString returns their name, so logged states read
 * plainly.
 */
package app.billing

/**
 * State of a store purchase as the subscription screen shows it.
 */
abstract class SubscriptionPaymentStatus

/** Nothing to show: the status panel is hidden. */
object Idle : SubscriptionPaymentStatus() {
    override fun toString() = "Idle"
}

/** The account reports a paid package. */
object Subscribed : SubscriptionPaymentStatus() {
    override fun toString() = "Subscribed"
}

/** The account lookup failed or reports a free package. */
object ErrorStatus : SubscriptionPaymentStatus() {
    override fun toString() = "ErrorStatus"
}
