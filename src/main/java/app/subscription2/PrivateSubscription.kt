/*
 * Holds a single-argument action plus a flag marking one-shot subscriptions.
 */
package app.subscription2

data class PrivateSubscription(val action: (Any?) -> Unit, val removeAfterExecution: Boolean = false)
