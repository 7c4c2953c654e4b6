package player.event

/**
 * Data of a download that just has finished.
 */
data class DownloadFinished(
    /**
     * The type of the downloaded item.
     */
    val downloadType: DownloadSourceType,

    /**
     * The url of the downloaded item.
     */
    val url: String,

    /**
     * The last redirect location which was connected to.
     */
    val lastRedirectLocation: String?,

    /**
     * The time needed to download the item.
     */
    val downloadTime: Double,

    /**
     * The http status code received for the downloaded item.
     *
     * Use [isSuccess] to check for successful downloads.
     */
    val httpStatus: Int,

    /**
     * Number of received bytes of the downloaded item.
     */
    val size: Long,

    /**
     * Whether the download was successful or not.
     */
    val isSuccess: Boolean
) : PlayerEvent()
