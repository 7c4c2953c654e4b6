/*
 * Polls the owner's latency every 100 ms and passes it to latencyHandler; once shouldReset is true
 * it emits a TimedEvent, restores defaultLatency and cancels the scope.
 */
package app.player.flow

import player.event.TimedEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * Reports the current latency every 100 ms while the scope is active.
 */
class LatencyMonitorLoop(private val owner: PlaybackService) {
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        val scope = coroutineScope
        while (scope.isActive) {
            owner.latencyHandler.handle(owner.getLatency())
            if (owner.shouldReset()) {
                owner.eventEmitter.emit(TimedEvent())
            }
            // shouldReset is called a second time here, so the emitted event and the reset rest on
            // two separate results.
            if (owner.shouldReset()) {
                owner.latencyHandler.handle(owner.defaultLatency)
                // Cancelling makes isActive false, which ends the loop.
                scope.cancel(null)
            }
            delay(100L)
        }
    }
}
