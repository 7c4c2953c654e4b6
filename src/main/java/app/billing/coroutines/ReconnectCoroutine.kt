/*
 * Waits with exponential back-off, then restarts the billing connection with this manager as
 * listener.
 */
package app.billing.coroutines

import kotlin.math.pow
import kotlinx.coroutines.delay

internal suspend fun BillingClientManager.reconnect() {
    // With reconnectAttempts = 3 the factor is 8, giving an 800 ms delay.
    val backOffFactor = 2.0.pow(BillingClientManager.reconnectAttempts.toDouble()).toFloat()
    // Exponential back-off before restarting the connection
    delay(backOffFactor.toLong() * 100L)
    billingClient.startConnection(this)
}
