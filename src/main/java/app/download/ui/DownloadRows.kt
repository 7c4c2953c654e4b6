package app.download.ui

import androidx.compose.runtime.Composable
import app.cast.EventMapper
import app1001.common.domain.model.createDownloadMedia
import app1001.common.domain.model.download.DownloadItemEpisode
import app1001.common.domain.model.download.DownloadItemMovie
import app1001.common.domain.model.download.DownloadItemShow

/**
 * One row of the downloads list: a movie as a swipeable download card (tapping it plays the
 * download through [eventMapper]), a show as its summary row, which opens the show's episodes.
 */
@Composable
fun DownloadItemRow(
    download: Any?,
    handleDownload: (Any?) -> Unit,
    deleteDownload: (Any?) -> Unit,
    openShowDownloads: (Any?) -> Unit,
    eventMapper: EventMapper
) {
    when (download) {
        is DownloadItemMovie -> DownloadItemRow(
            download,
            100f,
            handleDownload,
            { eventMapper(createDownloadMedia(download)) },
            deleteDownload
        )
        is DownloadItemShow -> DownloadShowItem(download, 100f) { openShowDownloads(download.id) }
        else -> {}
    }
}

/** One episode of an open show, as a swipeable download card that plays the episode when tapped. */
@Composable
fun DownloadEpisodeRow(
    episode: DownloadItemEpisode,
    handleDownload: (Any?) -> Unit,
    deleteDownload: (Any?) -> Unit,
    eventMapper: EventMapper
) {
    DownloadItemRow(episode, 100f, handleDownload, { eventMapper(createDownloadMedia(episode)) }, deleteDownload)
}
