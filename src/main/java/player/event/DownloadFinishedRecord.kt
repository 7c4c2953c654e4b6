package player.event

/**
 * Data of a download that just has finished.
 *
 * @property downloadType the type of the downloaded item.
 * @property url the url of the downloaded item.
 * @property lastRedirectLocation the last redirect location which was connected to.
 * @property downloadTime the time needed to download the item.
 * @property httpStatus the http status code received for the downloaded item.
 *   Use [isSuccess] to check for successful downloads.
 * @property size the number of received bytes of the downloaded item.
 * @property isSuccess whether the download was successful or not.
 */
data class DownloadFinishedRecord(
    val downloadType: DownloadSourceType,
    val url: String,
    val lastRedirectLocation: String?,
    val downloadTime: Double,
    val httpStatus: Int,
    val size: Long,
    val isSuccess: Boolean
) : TimedValueEvent() {
    /**
     * Labelled DownloadFinished so its text matches the DownloadFinished event, with every field
     * in declaration order. A failed download still carries its httpStatus; check isSuccess, not
     * the status, to tell outcomes apart.
     */
    override fun toString(): String =
        "DownloadFinished(downloadType=$downloadType, url=$url, lastRedirectLocation=$lastRedirectLocation, " +
            "downloadTime=$downloadTime, httpStatus=$httpStatus, size=$size, isSuccess=$isSuccess)"
}
