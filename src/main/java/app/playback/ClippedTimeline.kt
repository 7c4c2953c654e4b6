/*
 * Wraps a timeline and rewrites its window whenever the window is read. For live (dynamic) windows
 * it moves the default position back from the live edge, using hold-back values from an HLS
 * manifest when the window carries one. When a source offset is configured, it stores an offset
 * position in the window's l field. Only getWindow is overridden; every other query goes through
 * ForwardingTimeline unchanged.
 */
package app.playback

import androidx.media3.common.C.TIME_UNSET
import androidx.media3.common.Timeline
import androidx.media3.common.util.Util
import androidx.media3.common.util.Util.usToMs
import androidx.media3.exoplayer.hls.HlsManifest
import androidx.media3.exoplayer.source.ForwardingTimeline
import app.conversion.toUs
import app.player.exo.isWindowDynamic
import com.bitmovin.player.api.source.SourceOptions
import com.bitmovin.player.api.source.TimelineReferencePoint

/**
 * applyOffsets gates the offset step for dynamic windows only; static windows get the offset
 * whenever one is set.
 */
class ClippedTimeline(
    timeline: Timeline,
    private val sourceOptions: SourceOptions,
    private val applyOffsets: Boolean
) : ForwardingTimeline(timeline) {

    override fun getWindow(windowIndex: Int, window: Timeline.Window, defaultPositionProjectionUs: Long): Timeline.Window {
        val windowOut = timeline.getWindow(windowIndex, window, defaultPositionProjectionUs)
        // Runs after the delegate call, so any index other than 0 throws IllegalStateException
        // even though the wrapped timeline has already filled the window.
        check(windowIndex == 0) { "Multi window timeline is unsupported: $windowIndex" }
        if (windowOut.isWindowDynamic()) {
            // An unset duration counts as 0 ms, which later clamps the default position to 0.
            val durationMs = usToMs(windowOut.durationUs).takeIf { it != TIME_UNSET } ?: 0L
            // Target offset behind the live edge as advertised by an HLS media playlist.
            val segmentDurationMs =
                (windowOut.manifest as? HlsManifest)
                    ?.mediaPlaylist
                    ?.run {
                        // A hold-back is chosen only when the playlist has a start offset; without
                        // one the result is null and the fallback below applies. With
                        // partHoldBackUs and partTargetDurationUs both set, partHoldBackUs wins;
                        // otherwise holdBackUs; otherwise a 6 s target duration gives 18 s.
                        when {
                            startOffsetUs == TIME_UNSET -> null
                            serverControl.partHoldBackUs != TIME_UNSET && partTargetDurationUs != TIME_UNSET -> serverControl.partHoldBackUs
                            serverControl.holdBackUs != TIME_UNSET -> serverControl.holdBackUs
                            else -> 3 * targetDurationUs
                        }
                    }
                    ?.run { (this / 1000) }

            // Example: a 60 000 ms window with a 9 000 ms hold-back gets a default of 51 000 ms,
            // and a hold-back longer than 60 000 ms clamps to 0. With no hold-back, the window's l
            // value (in ms) is used, or the full duration when that value is unset.
            windowOut.defaultPositionUs = run {
                windowOut.let {
                    Util.msToUs(
                        (if (segmentDurationMs != null) (durationMs - segmentDurationMs) else usToMs(it.l).takeIf { it != TIME_UNSET } ?: durationMs).coerceIn(
                            0L,
                            durationMs
                        )
                    )
                }
            }
            if (applyOffsets.not()) {
                return windowOut
            }
        }

        // Without an offset, or when the duration is unknown, the window is returned as adjusted
        // so far.
        val offset = sourceOptions.offset?.toUs() ?: return windowOut
        if (windowOut.durationUs == TIME_UNSET) {
            return windowOut
        }

        // With no explicit reference point, live windows count from the end and other windows from
        // the start. From End, the offset is added to the live default position, or to the
        // duration for static windows. For example, a 120 s VOD with a -10 s offset lands at 110
        // s.
        val offsetPosition = sourceOptions.run {
            val reference =
                referencePoint
                    ?: when (windowOut.isWindowDynamic()) {
                        true -> TimelineReferencePoint.End
                        else -> TimelineReferencePoint.Start
                    }
            val position =
                when (windowOut.isWindowDynamic()) {
                    true -> windowOut.defaultPositionUs
                    else -> windowOut.durationUs
                }
            when (reference) {
                TimelineReferencePoint.Start -> offset
                TimelineReferencePoint.End -> offset + position
            }
        }
        // The clamp keeps a negative or overlong offset inside 0..durationUs.
        windowOut.l = offsetPosition.coerceIn(0, windowOut.durationUs)
        return windowOut
    }
}
