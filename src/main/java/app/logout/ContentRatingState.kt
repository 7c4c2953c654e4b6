package app.logout

import model.Pair2

/**
 * content rating state
 * @property showRatingDialog show rating dialog
 * @property contentToRate content to rate
 */
data class ContentRatingState(
    val showRatingDialog: Boolean,
    val contentToRate: Pair2<*, *>
)
