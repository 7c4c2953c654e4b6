/*
 * Maps a download's state and its percent progress onto the shared DownloadIndicator, using the
 * theme's colours and fixed sizes.
 */
package download

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.LocalAppColors
import app.ui4.DownloadIndicator
import app1001.common.domain.model.download.DownloadState

/**
 * The download button of a details page: the download icon in a ring that fills with
 * [downloadProgress] (0 to 100) while the asset is queued, downloading or paused, the pause icon
 * while it downloads; a tap calls [onClick].
 */
@Composable
fun DownloadButton(modifier: Modifier = Modifier, onClick: () -> Unit, downloadProgress: Float, downloadState: DownloadState) {
    val colors = LocalAppColors.current
    // Queued counts as in progress, so the ring shows as soon as a download is asked for, before
    // any progress arrives.
    val inProgress = downloadState == DownloadState.Downloading || downloadState == DownloadState.Paused || downloadState == DownloadState.Queued
    DownloadIndicator(
        modifier,
        onClick,
        colors.primary,
        colors.accent,
        colors.error,
        colors.outline,
        48f,
        2f,
        downloadState,
        downloadProgress / 100f,
        inProgress,
        if (downloadState == DownloadState.Downloading) app.R.drawable.ic_player_pause else app.R.drawable.ic_notification_download,
        0,
        24f,
    ) {}
}
