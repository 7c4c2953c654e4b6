package app.download.ui

import app1001.common.feature.downloads.DownloadsEvent

class DispatchAction(private val onAction: (Any) -> Unit, private val mode: Int) : () -> Unit {
    /**
     * Every instance sends ClearMessage (NavigateBack); mode is not consulted.
     */
    override fun invoke() {
        onAction(DownloadsEvent.NavigateBack)
    }
}
