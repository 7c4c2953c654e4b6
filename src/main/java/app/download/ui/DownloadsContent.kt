package app.download.ui

import androidx.compose.runtime.Composable
import app.cast.EventMapper
import app1001.common.domain.model.download.DownloadItem
import app1001.common.domain.model.download.DownloadItemShow
import app1001.common.feature.downloads.DownloadsEvent
import downloads.DownloadsState

/**
 * Body of the downloads screen: the episodes of the open show when [DownloadsState.selectedId] is
 * set, the list of downloads otherwise; item actions go to [onEvent] as [DownloadsEvent]s.
 */
@Composable
fun DownloadsContent(
    uiState: DownloadsState,
    onEvent: (DownloadsEvent) -> Unit,
    eventMapper: EventMapper
) {
    val onToggle: (Any?) -> Unit = { onEvent(DownloadsEvent.ToggleDownload(it as DownloadItem)) }
    val onDelete: (Any?) -> Unit = { onEvent(DownloadsEvent.DeleteDownload(it as DownloadItem)) }
    if (uiState.selectedId.isNotEmpty()) {
        val show = uiState.items.first { it.id == uiState.selectedId } as DownloadItemShow
        showDownloadsScreen(show, { onEvent(DownloadsEvent.NavigateBack) }, onToggle, onDelete, eventMapper)
    } else {
        downloadsContent(
            uiState.editing,
            uiState.items,
            { onEvent(DownloadsEvent.OpenShow(it as String)) },
            onToggle,
            onDelete,
            eventMapper
        )
    }
}
