/*
 * Records start and end times on the elapsed-realtime clock, so durations are unaffected by
 * wall-clock changes.
 */
package session

import android.os.SystemClock

/** One playback session: when it started, whether it is running and whether it ended finished. */
class PlaybackSession {
    /**
     * Only active is volatile, so other threads can poll it without locking.
     */
    @Volatile
    var active: Boolean = false
    var startedAt: Long = 0L
    var endedAt: Long = 0L
    var finished: Boolean = false

    fun start() {
        startedAt = SystemClock.elapsedRealtime()
        finished = false
        active = true
    }

    fun end(finished: Boolean) {
        endedAt = SystemClock.elapsedRealtime()
        this.finished = finished
        active = false
    }
}
