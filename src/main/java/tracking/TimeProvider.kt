/*
 * Reads the wall clock and the time since boot through open methods, so tests can override them.
 */
package tracking

import android.os.SystemClock

/**
 * Tells the time: wall clock and time since boot, in milliseconds.
 */
open class TimeProvider {
    open fun currentTimeMillis(): Long = System.currentTimeMillis()

    /**
     * elapsedRealtime keeps counting through deep sleep.
     */
    open fun getSystemUptime(): Long = SystemClock.elapsedRealtime()
}
