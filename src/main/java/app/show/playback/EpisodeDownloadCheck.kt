package app.show.playback

import app.cache.flow.AvailableState
import app.cache.flow.NetworkType
import app1001.common.domain.model.Episode
import app1001.common.domain.model.Show
import downloads.OfflineDownloads
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

/**
 * Shows the mobile-data download dialog only when downloads are restricted to wifi and the current
 * connection is mobile (the episode waits for the user's answer); otherwise the download starts.
 */
internal suspend fun checkEpisodeDownload(
    event: Episode,
    viewModel: ShowDetailViewModel,
    show: Show
) {
    // An episode without media (no stream) has nothing to download, so no dialog.
    if (event.media.isEmpty() && event.hlsStreamingDetails?.streamingUrl.isNullOrEmpty()) return

    val preferences = viewModel.userRepository.events.first()
    if (preferences.downloadOnlyOnWifi
        && viewModel.connectivityManager.getState(viewModel.connectivityManager.current) is AvailableState
        && (viewModel.connectivityManager.getState(viewModel.connectivityManager.current) as AvailableState).type == NetworkType.MOBILE
    ) {
        viewModel.pendingDownload = show to event
        viewModel.uiState.update { it.copy(isDownloadOverMobileDataDialogVisible = true) }
        return
    }
    OfflineDownloads.start(event, show)
}
