package app.main

internal suspend fun MainViewModel.submitRatingSuspend(event: SubmitRating): Unit {
    val ratingItem = event.rating
    val contentRatingState = wCurrent
        .state
        .value
        .content
        .id
    // The rating is attached to the content current at submission time.
    contentRatingController.sendRating(contentRatingState, ratingItem)
}
