package app1001.common.feature.downloads

import app1001.common.domain.model.download.DownloadItem

/** What the downloads screen sends to its view model. */
sealed interface DownloadsEvent {
    /** Closes the open show and returns to the list. */
    data object NavigateBack : DownloadsEvent

    /** Opens the episodes of the show with this id. */
    data class OpenShow(val showId: String) : DownloadsEvent

    /** Pauses or resumes the download of the item. */
    data class ToggleDownload(val item: DownloadItem) : DownloadsEvent

    /** Deletes the download of the item. */
    data class DeleteDownload(val item: DownloadItem) : DownloadsEvent
}
