/*
 * Computes the time shift allowed for the active manifest source, as 0.0 or a negative number of
 * seconds. It reads the source's progress and time offset from the PlayerStore. A coroutine on its
 * own scope copies the stream offset into lastReportedTime on each ExoPlayer state emission.
 * dispose cancels that scope.
 */
package app.player.flow

import app.player.exo.ExoPlayer
import app.player.state3.ManifestSource
import app.player.state3.PlayerStore
import app.playback3.DefaultSource
import app.playback3.SourceProvider
import com.bitmovin.player.api.PlayerConfig
import coroutine.AppCoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import lifecycle.Disposable
import scoping.scopeJob
import tracking.TimeProvider

class TimeShiftManager(
    val store: PlayerStore,
    val exoPlayer: ExoPlayer,
    val timeProvider: TimeProvider,
    coroutineScope: AppCoroutineScope,
    val playerConfig: PlayerConfig,
    val sourceProvider: SourceProvider
) : Disposable {

    /**
     * Stream offset copied at the last player state emission; null before the first emission or
     * while the offset is null.
     */
    var lastReportedTime: Double? = null

    val scope = coroutineScope.scopeJob(null)

    val activeSource: ProgressEvent?
        get() = (store.getSource(ManifestSource::class, store.playbackState.sourceId.state.value))
            .progress.state.value as? ProgressEvent

    val streamOffset: Double?
        get() = (store.getSource(ManifestSource::class, (sourceProvider.activeSource as DefaultSource).sourceId))
            .timeOffset.state.value as Double?

    val maxTimeShift: Double
        get() {
            if (!playerConfig.c.c) {
                return 0.0
            }

            return activeSource?.let { progress ->
                val reportedTime = lastReportedTime
                val offset = streamOffset
                // sourceOffset stays 0.0 unless both the copied and the current offset are known,
                // so it measures how far the offset has moved since the last state emission.
                val sourceOffset = if (reportedTime != null && offset != null) reportedTime - offset else 0.0
                // For example, timeMs 30000 with a copied offset of 12.0 and a current offset of
                // 10.0 gives a maxSourceTime of 32.0 and a timeShift of -32.0.
                val maxSourceTime = progress.timeMs.toDouble() / 1000 + sourceOffset
                val timeShift = -maxSourceTime

                // minTimeShiftBufferDepth is a negative limit (default -40.0 s): when the window is
                // shallower than that (e.g. -32.0 > -40.0), no time shift is offered.
                if (timeShift > (sourceProvider.activeSource as DefaultSource).liveConfig.minTimeShiftBufferDepth) {
                    return 0.0
                }

                return timeShift
            } ?: 0.0
        }


    init {
        scope.launch {
            exoPlayer.state.collect { lastReportedTime = streamOffset }
        }
    }

    override fun dispose() =
        scope.cancel()
}
