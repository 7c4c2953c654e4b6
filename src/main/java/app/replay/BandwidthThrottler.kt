/*
 * Keeps the per-day upload byte count. At construction it restores the persisted "day|bytes"
 * entry, and EventUploader later updates day and bytesToday and writes them back.
 */
package app.replay

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class BandwidthThrottler(
    val limitBytes: Int,
    val storage: PersistentStorage,
    val logger: LoggerDelegate,
) {
    companion object {
        val DATE_FORMAT = SimpleDateFormat("yyyy-MM-dd", Locale.US)

        // Stored as "<yyyy-MM-dd>|<bytes uploaded that day>"
        const val BANDWIDTH_KEY = "upload-history"
    }

    var enabled = true

    var day: String = ""
    var bytesToday: Int = 0

    /**
     * A stored day is adopted even when it is stale, but its count is kept only for today. For
     * example, "<today>|2048" gives 2048, while an older day or a non-numeric count leaves 0.
     */
    init {
        val today = DATE_FORMAT.format(Date())
        val saved = storage.prefs.getString(BANDWIDTH_KEY, null)
        if (saved != null) {
            val parts = saved.split("|", limit = 2)
            if (parts.isNotEmpty()) day = parts[0]
            if (day == today && parts.size > 1) {
                val count = parts[1].toIntOrNull()
                if (count != null) bytesToday = count
            }
        }
    }
}
