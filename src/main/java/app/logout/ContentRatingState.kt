package app.logout

/**
 * content rating state
 * @property showRatingDialog show rating dialog
 * @property contentToRate content to rate
 */
data class ContentRatingState(
    val showRatingDialog: Boolean,
    val contentToRate: Pair<*, *>
)
