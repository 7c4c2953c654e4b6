package ad.vast

/**
 * A VAST error: its numeric code (VAST 3/4 error table) and an optional message.
 */
data class VastError(val code: Int, val message: String? = null)
