/*
 * Adapts the downloads view model to a callback with one argument, choosing the event by the
 * variant fixed at construction.
 */
package app1001.ui.composables

import app1001.common.domain.model.download.DownloadItem
import app1001.common.feature.downloads.DownloadsEvent
import downloads.DownloadsViewModel

/**
 * Item handlers of the downloads screen: 0 and 3 pause/resume the item's download, 1 and 4 delete
 * it (0, 1 inside an open show, 3, 4 in the list) and 2 opens the show with the given id.
 */
class DownloadHandler(private val viewModel: DownloadsViewModel, private val variant: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (variant) {
            // The unchecked casts throw ClassCastException when the value's type doesn't match the
            // variant. Every variant other than 0, 1, 3 and 4 expects a show id String.
            0, 3 -> viewModel.processEvent(DownloadsEvent.ToggleDownload(value as DownloadItem))
            1, 4 -> viewModel.processEvent(DownloadsEvent.DeleteDownload(value as DownloadItem))
            else -> viewModel.processEvent(DownloadsEvent.OpenShow(value as String))
        }
    }
}
