/*
 * Keeps the stored live/DVR window information of one source in step with the ExoPlayer timeline:
 * it registers itself as an ExoPlayer listener on construction and removes itself on dispose. On
 * each timeline change it finds the source's window, converts it with MathUtils.toLiveWindowInfo,
 * merges it with the window information already in the store and dispatches the result as
 * SetWindowInformation.
 */
package app.player.flow

import app.player.error.ErrorCode
import app.player.event.ErrorEvent
import app.subscription2.SourceEventEmitter
import app.player.exo.ExoPlayer
import app.player.exo.findWindow
import app.player.media.ExoPlayerListener
import app.player.media.Timeline
import app.player.state3.ManifestSource
import app.player.state3.SetWindowInformation
import app.player.state3.SourceStateStore
import app.util.Disposable
import app.util.MathUtils

class DvrWindowUpdater(
    val sourceId: String,
    val store: SourceStateStore,
    val eventEmitter: SourceEventEmitter,
    val exoPlayer: ExoPlayer,
) : Disposable, ExoPlayerListener {

    init {
        exoPlayer.addListener(this)
    }

    override fun dispose() {
        exoPlayer.removeListener(this)
    }

    override fun onTimelineChanged(timeline: Timeline, reason: Int) {
        // Read before the try, so a missing ManifestSource throws from getOrThrow instead of
        // becoming an ErrorEvent.
        val currentInfo = store.getOrThrow(ManifestSource::class, sourceId).windowInformation.state.value
        val currentDvrWindowInfo = try {
            // A missing or placeholder window ends the callback without dispatching, leaving the
            // stored window unchanged.
            val exoWindow = findWindow(timeline, sourceId) ?: return
            if (exoWindow.isPlaceholder) {
                return
            }

            MathUtils.toLiveWindowInfo(exoWindow)
        } catch (exception: Exception) {
            // Conversion failures are reported as a General ErrorEvent, and nothing is dispatched.
            eventEmitter.emit(
                ErrorEvent(ErrorCode.General, exception.message ?: "Unable to process DVR window", null)
            )
            return
        }

        // The reference offsets of the first known window are kept; for dynamic windows the start is shifted by them
        val newInfo = currentInfo?.let { current ->
            val offset = if (currentDvrWindowInfo.isDynamic) {
                // Example: a new start of 10000 ms, a stored referenceOffsetMs of 2000 and a new
                // offsetMs of 500 give 11500 ms.
                currentDvrWindowInfo.startTimeMs + current.referenceOffsetMs - currentDvrWindowInfo.offsetMs
            } else {
                currentDvrWindowInfo.startTimeMs
            }
            when (currentDvrWindowInfo) {
                is LiveWindowLive -> {
                    currentDvrWindowInfo.copy(
                        startTimeMs = offset,
                        referenceOffsetMs = current.referenceOffsetMs,
                        offsetMs = current.offsetMs,
                    )
                }
                is LiveWindowStatic -> {
                    currentDvrWindowInfo.copy(
                        startTimeMs = offset,
                        referenceOffsetMs = current.referenceOffsetMs,
                        offsetMs = current.offsetMs,
                    )
                }
                else -> {
                    throw NoWhenBranchMatchedException()
                }
            }
        } ?: currentDvrWindowInfo
        store.dispatcher.dispatch(SetWindowInformation(sourceId, newInfo))
    }
}
