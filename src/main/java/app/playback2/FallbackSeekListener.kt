/*
 * Handles a seek request by reporting it through AlertDialogHost with the label "seek" instead of
 * seeking; the source and time are ignored.
 */
package app.playback2

import app.playback3.PlayerSource
import app.subscription2.EventEmitter
import app.ui.dialog.AlertDialogHost

class FallbackSeekListener(
    private val eventEmitter: EventEmitter
) : SeekListener {
    override fun seek(source: PlayerSource, time: Double) {
        AlertDialogHost.report(eventEmitter, "seek")
    }
}
