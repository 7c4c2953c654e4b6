package downloads

import app1001.common.domain.model.download.DownloadItem

/**
 * What the downloads screen shows: the downloaded [items] (movies and shows), the id of the show
 * whose episodes are open ([selectedId], empty for the list) and [editing], true until the first
 * list of downloads has been read (the list shows a progress indicator meanwhile).
 */
data class DownloadsState(
    val selectedId: String = "",
    val items: List<DownloadItem> = emptyList(),
    val editing: Boolean = true,
)
