/*
 * A thin object over dates.currentDateTime and java.time; toEpochMillis reads a local date-time in
 * the device's current default zone.
 */
package datetime

import dates.currentDateTime
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZonedDateTime

/** Date-time helpers of the guide routes, in the device's zone. */
object DateTimes {
    fun now(): ZonedDateTime = currentDateTime()

    fun toEpochMillis(dateTime: LocalDateTime): Long =
        dateTime.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
}
