package app.main

internal suspend fun MainViewModel.loadPopupStateSuspend(): Unit {
    val contentRatingState = wCurrent
        .state
        .value
        .content
        .id
    // Sends remind later for the current content, so the rating prompt may return.
    contentRatingController.sendRemindLater(contentRatingState)
}
