/*
 * Emits Unit once per second, the first after one second, until collection is cancelled.
 */
package app.playback3

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlin.time.Duration.Companion.seconds

/**
 * One second ticks
 */
class PeriodicTicker {
    val repeatingTimer = flow {
        while (true) {
            delay(1.seconds)
            emit(Unit)
        }
    }
}
