package app.helpers

import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

/** Date helpers of the program guide. */
object Helpers {
    /** The date-time in ISO form, as the guide requests and logs it. */
    fun processDate(date: LocalDateTime): String = date.format(DateTimeFormatter.ISO_LOCAL_DATE_TIME)
}
