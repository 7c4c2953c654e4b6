/*
 * Turns a requested time-shift value into a seek target, using the active source's manifest event
 * and the current time. If that source's state is not a ProgressEvent, seekTo returns without
 * dispatching. The dispatched TimeShift starts from the store's playback time and is public only
 * for external requests.
 */
package app.playback3

import app.player.flow.ProgressEvent
import app.player.flow.TimeService
import app.player.seek.SeekVisibility
import app.player.seek.TimeShift
import app.player.state3.ManifestSource
import app.player.state3.PlayerStore
import app.player.state3.SeekAction
import com.bitmovin.player.api.SeekMode
import com.bitmovin.player.api.source.SourceType

/**
 * Executes time-shift seeks against the Bitmovin player.
 * It reads the latest manifest timings from state and converts a time-shift offset
 * into an absolute seek position, which is dispatched to the store.
 */
class TimeShiftService(
    private val store: PlayerStore,
    private val sourceProvider: SourceProvider,
    private val timeService: TimeService,
) {
    fun seekTo(timeShift: Double, isExternal: Boolean, seekEta: SeekMode?) {
        val sourceId = store.playbackState.activeSourceId.flow.value
        val eventToSeekTo: ProgressEvent =
            store.getSourceState(ManifestSource::class, sourceId)
                .state.flow.value as? ProgressEvent
                ?: return

        val tso = timeService
        val currentTime: Double = tso.currentTime()
        // For positive values, the current time converted with asMillis is added to the event
        // start, divided by 1000 and subtracted; zero and negative values pass unchanged. With a
        // start of 0 and asMillis giving 5000, a value of 10 becomes 5. Either result is then
        // capped at maxTimeShift.
        val globalTimeShift = (
            if (timeShift > 0) {
                timeShift -
                    (currentTime.asMillis() + eventToSeekTo.start) / 1000.0
            } else {
                timeShift
            }
            ).coerceAtMost(tso.maxTimeShift)

        val progOffset = (eventToSeekTo.start - eventToSeekTo.end + currentTime.asMillis()) / 1000.0
        var targetTransportTime = globalTimeShift + progOffset

        val activeSourceType = sourceProvider.activeSource.type
        // Only non-HLS sources add the event end in seconds. For HLS the target stays
        // globalTimeShift plus progOffset.
        if (activeSourceType != SourceType.Hls) {
            targetTransportTime += eventToSeekTo.end / 1000.0
        }
        val currentTime2 = store.playbackState.time.flow.value
        val seek = TimeShift(
            position = currentTime2,
            targetPosition = targetTransportTime,
            seekVisibility = if (isExternal) SeekVisibility.Public else SeekVisibility.Internal,
            seekEta = seekEta,
        )
        store.dispatch(SeekAction(seek))
    }
}
