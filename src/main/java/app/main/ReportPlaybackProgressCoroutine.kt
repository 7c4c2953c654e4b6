package app.main

private suspend fun MainViewModel.reportPlaybackProgressCoroutine(
    startMillis: Long,
    lastMillis: Long
) {
    // Nothing is reported when logged out or when no current asset id exists.
    if (authState.value.isLoggedIn) {
        currentMedia?.asset?.id?.let {
            // Millisecond values are passed as Int to second-named parameters without dividing by
            // 1000.
            assetsInteractor.repository.fetchAssetsPage(
                assetStartId = it,
                startSeconds = startMillis.toInt(),
                lastSeconds = lastMillis.toInt()
            )
        }
    }
}
