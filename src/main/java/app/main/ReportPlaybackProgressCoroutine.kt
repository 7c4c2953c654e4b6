package app.main

private suspend fun MainViewModel.reportPlaybackProgressCoroutine(
    startMillis: Long,
    lastMillis: Long
) {
    // Nothing is reported when logged out or when no current asset id exists.
    if (authState.value.isLoggedIn) {
        currentMedia?.asset?.id?.let {
            // Millisecond values are divided by 1000 and passed as Int to second-named
            // parameters.
            assetsInteractor.repository.fetchAssetsPage(
                assetStartId = it,
                startSeconds = (startMillis / 1000).toInt(),
                lastSeconds = (lastMillis / 1000).toInt()
            )
        }
    }
}
