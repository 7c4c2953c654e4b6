/*
 * Date and time helpers for parsing ISO text into local date-times, counting days between two
 * date-times and checking whether a time lies in an open range.
 */
package app.util

import java.time.Duration
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeParseException

object DateTimeUtils {
    /**
     * Parses an ISO date-time, with or without an offset, into the local date-time of the device's
     * zone; null when [text] is blank or not a date-time.
     */
    fun parseDateTime(text: String): LocalDateTime? {
        if (text.isBlank()) return null
        return try {
            // Text with an offset is moved to the same instant in the device's zone before the
            // offset is dropped.
            OffsetDateTime.parse(text).atZoneSameInstant(ZoneId.systemDefault()).toLocalDateTime()
        } catch (e: DateTimeParseException) {
            try {
                // Text without an offset is taken as already local, with no zone conversion.
                LocalDateTime.parse(text)
            } catch (e: DateTimeParseException) {
                null
            }
        }
    }

    /** Whole days from [from] to [to], counted up so that any part of a day left counts as one. */
    fun daysBetween(from: LocalDateTime, to: LocalDateTime): Int {
        val duration = Duration.between(from, to)
        val days = duration.toDays()
        // 36 hours gives 1 day plus a non-zero remainder, which counts as 2; exactly 48 hours
        // gives 2; if to is 36 hours before from, the result is -1 plus one, which is 0.
        return (if (duration.minusDays(days).isZero) days else days + 1).toInt()
    }

    /** True when [time] is strictly after [start] and strictly before [end]. */
    fun isWithin(time: LocalDateTime, start: LocalDateTime, end: LocalDateTime): Boolean =
        time.isAfter(start) && time.isBefore(end)
}

/** This ISO date-time in the device's zone (DateTimeUtils.parseDateTime); null when it is none. */
fun String.parse(): LocalDateTime? = DateTimeUtils.parseDateTime(this)
