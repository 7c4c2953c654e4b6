/*
 * Sends the event's rating, with the current ratingContent's first value, to
 * contentRatingController.sendRating.
 */
package app.main

internal suspend fun MainViewModel.submitRatingSuspend(event: SubmitRating): Unit {
    val ratingItem = event.rating
    val contentRatingState = ratingStateFlow
        .value
        .ratingContent
        .first
    contentRatingController.sendRating(contentRatingState, ratingItem)
}
