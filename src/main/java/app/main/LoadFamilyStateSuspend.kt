package app.main

internal suspend fun MainViewModel.loadFamilyStateSuspend(): Unit {
    val contentRatingState = wCurrent
        .state
        .value
        .content
        .id
    // Reports a dismissal for whichever content is current when this runs.
    contentRatingController.sendDismissed(contentRatingState)
}
