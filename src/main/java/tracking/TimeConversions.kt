package tracking

/** Seconds to whole microseconds. */
fun secondsToMicroseconds(seconds: Double): Long = (seconds * 1_000_000).toLong()

/** Seconds to the player's position unit (microseconds, as PlayerClock reads it back). */
fun toPlayerTime(seconds: Double): Long = secondsToMicroseconds(seconds)

/** Seconds to whole milliseconds. */
fun Double.toMillis(): Long = (this * 1000).toLong()
