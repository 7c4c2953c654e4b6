/*
 * Adapts a handler into a one-argument callback that wraps the payload in an event chosen by mode.
 */
package app.download.ui

import app1001.common.domain.model.download.DownloadItem
import events.DownloadIdEvent
import events.DownloadItemEvent
import events.DownloadKeyEvent

class DownloadEventDispatcher(private val handler: (Any) -> Unit, private val mode: Int) : (Any) -> Unit {
    override fun invoke(payload: Any) {
        // Modes 0 and 3 cast the payload to DownloadItem, and all other modes cast it to String. A
        // payload of the wrong type throws ClassCastException.
        when (mode) {
            0 -> handler(DownloadItemEvent(payload as DownloadItem))
            1 -> handler(DownloadIdEvent(payload as String))
            2 -> handler(DownloadKeyEvent(payload as String))
            3 -> handler(DownloadItemEvent(payload as DownloadItem))
            else -> handler(DownloadIdEvent(payload as String))
        }
    }
}
