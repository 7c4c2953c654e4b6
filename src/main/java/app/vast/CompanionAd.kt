package app.vast

/**
 * A VAST companion ad shown beside the linear ad: its size, resource url, click-through and
 * tracking urls; id and sizes may be null.
 */
data class CompanionAd(
    val id: String?,
    val width: Int?,
    val height: Int?,
    val resourceUrl: String?,
    val clickThrough: String?,
    val trackingUrls: ArrayList<String>
)
