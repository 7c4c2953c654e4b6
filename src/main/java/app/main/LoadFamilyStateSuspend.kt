/*
 * Sends a dismissal for the current ratingContent's first value to contentRatingController.
 */
package app.main

internal suspend fun MainViewModel.loadFamilyStateSuspend(): Unit {
    val contentRatingState = ratingStateFlow
        .value
        .ratingContent
        .first
    contentRatingController.sendDismissed(contentRatingState)
}
