package rating

/**
 * The app rating prompt of the main screen: whether it shows, and its content as a title and a
 * message.
 */
data class RatingState(
    val isAppRatingVisible: Boolean = false,
    val ratingContent: Pair<String, String> = "" to "",
)
