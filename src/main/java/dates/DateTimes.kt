package dates

import java.time.ZonedDateTime

/** The current date and time in the device's zone. */
fun currentDateTime(): ZonedDateTime = ZonedDateTime.now()

/** This ISO-8601 date-time with zone (as the backend sends it), or null when it does not parse. */
fun String.toDate(): ZonedDateTime? = runCatching { ZonedDateTime.parse(this) }.getOrNull()
