/*
 * Suspends for the given duration, then runs the action; cancellation during the wait skips it.
 */
package app.viewmodel

import kotlin.time.Duration

suspend fun delayedAction(delay: Duration, action: () -> Unit) {
    kotlinx.coroutines.delay(delay)
    action()
}
