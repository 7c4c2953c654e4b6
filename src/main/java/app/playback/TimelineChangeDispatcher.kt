/*
 * Handles timeline changes according to kind. For kind 0 it stores the latest timeline, then finds
 * the window for the aggregator's source and launches PlaylistResolveCoroutine at most once per
 * aggregator, when that window's k is false.
 */
package app.playback

import app.component.PlayerComponent
import app.exo.findWindowBySource
import app.timeline.TimelineTracker
import kotlinx.coroutines.launch
import n2.F_2
import n2.L_2

// Serves two listeners: kind 0 drives a MediaSourceStateAggregator, any other kind a TimelineTracker
internal class TimelineChangeDispatcher(
    private val target: PlayerComponent,
    private val kind: Int,
) : F_2 {

    override fun s(timeline: L_2, reason: Int) {
        when (kind) {
            0 -> {
                val aggregator = target as MediaSourceStateAggregator

                // Once the aggregator has started, timelines are ignored and not stored.
                if (aggregator.isStarted) return

                aggregator.currentTimeline = timeline

                if (aggregator.isPrepared) return

                val captureMode = findWindowBySource(
                    timeline = timeline,
                    source = aggregator.sourceId
                )

                // If there is no window for the source, or k is true, nothing is launched, and a
                // later timeline may try again.
                if (captureMode != null) {
                    if (!captureMode.k) {
                        // The flag is set before launching, so later timelines cannot start a
                        // second resolve.
                        aggregator.isPrepared = true
                        aggregator.scope.launch { PlaylistResolveCoroutine(aggregator).run() }
                    }
                }
            }
            else -> (target as TimelineTracker).handleTimeline(timeline)
        }
    }
}
