/*
 * Collector used by CastSubtitleController. Kind 0 sends a changed subtitle track to the cast
 * receiver. Other kinds take a source id and restart the per-source collection of that source's
 * selected track.
 */
package app.subtitle

import android.os.Looper
import app.cast.dispatch.CastSendTask
import app.cast.messages.CastMessageBuilder
import app.cast3.CastMessenger
import app.player.state3.ManifestSource
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class TrackEmitter(
    private val controller: CastSubtitleController,
    private val kind: Int,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val subtitleTrack = value as SubtitleTrack?
                if (subtitleTrack != controller.currentTrack) {
                    val messenger = controller.castMessagingService as CastMessenger
                    if (!messenger.released) {
                        val task = CastSendTask(messenger, 20, CastMessageBuilder(18), subtitleTrack?.d)
                        // Send right away on the main thread, otherwise post to the messenger's handler
                        if (Looper.myLooper() == Looper.getMainLooper()) {
                            task.run()
                        } else {
                            // If the messenger has no handler, the message is dropped.
                            messenger.handler?.post(task)
                        }
                    }
                }
            }

            else -> {
                val currentSourceId = value as String
                // The previous source's collection is cancelled first, so only the newest source's
                // selection reaches the receiver.
                controller.sourceJob?.cancel()
                controller.sourceJob = controller.scope.launch {
                    controller.store.stateFor(ManifestSource::class, currentSourceId).selectedSubtitleTrack.flow.collect(TrackEmitter(controller, 0))
                }
            }
        }
    }
}
