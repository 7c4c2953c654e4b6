/*
 * Sends remind-later for the current ratingContent's first value to contentRatingController.
 */
package app.main

internal suspend fun MainViewModel.loadPopupStateSuspend(): Unit {
    val contentRatingState = ratingStateFlow
        .value
        .ratingContent
        .first
    contentRatingController.sendRemindLater(contentRatingState)
}
