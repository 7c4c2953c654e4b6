/*
 * Wraps the downloads view model as a callback with no argument; whatever the variant, invoking it
 * sends NavigateBack.
 */
package app1001.ui.composables

import app1001.common.feature.downloads.DownloadsEvent
import downloads.DownloadsViewModel

/** Action of the downloads screen without argument: closes the open show (variant 2). */
class DownloadAction(private val viewModel: DownloadsViewModel, private val variant: Int) : () -> Unit {
    override fun invoke() {
        viewModel.processEvent(DownloadsEvent.NavigateBack)
    }
}
