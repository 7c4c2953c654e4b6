/*
 * Handles ExoPlayer track changes in one of two modes chosen by kind. With kind 0, target is
 * treated as a SourceTrackObserver, and with any other value as a TrackTypeObserver. Source mode
 * maps the event's media period to a known period or window id of that source and hands the tracks
 * to the translator. Type mode finds the selected group of the observer's track type and notifies
 * only when it differs from the one stored last.
 */
package app.source

import helpers.ErrorCategories
import androidx.media3.common.Tracks
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime
import app.playback.PlaylistIdentifier
import app.playback.SourceIdentifier
import app.player.exo.sourceIdForPeriod
import lifecycle.Disposable
import android.util.Pair
import tracking.TrackComparisons

class TracksListener(
        val target: Disposable,
        val kind: Int
) : AnalyticsListener {

        override fun onTracksChanged(eventTime: EventTime, tracks: Tracks) {
                val target = target

                when (kind) {
                        // Source
                        0 -> {
                                // Events without a media period have nothing to match, so they are
                                // ignored.
                                val mediaPeriodId = eventTime.mediaPeriodId ?: return

                                target as SourceTrackObserver

                                // We only handle the event if it matches our source
                                // A source has multiple period, so match period UID of this event to periods set in the source
                                if (target.sourceId != sourceIdForPeriod(eventTime.timeline, mediaPeriodId)) {
                                        return
                                }

                                val sourceState = target.store.getSourceState()
                                // Candidate ids come from both the period map and the window map
                                // keys, so either kind of identifier can match.
                                val periods = sourceState.periodMap.stream.value.keys + sourceState.windowMap.stream.value.keys
                                val periodOrPlaylistId = periods.find { periodId ->
                                        val periodUid = mediaPeriodId.periodUid
                                        // A Pair period UID is wrapped as a PlaylistIdentifier and
                                        // any other UID as a SourceIdentifier before the
                                        // comparison.
                                        ErrorCategories.matchesIdentifier(
                                                periodId,
                                                if (periodUid is Pair<*, *>) PlaylistIdentifier(periodUid) else SourceIdentifier(periodUid)
                                        )
                                }

                                if (periodOrPlaylistId == null) {
                                        return
                                }

                                target.mediaTrackTranslator.translate(periodOrPlaylistId, tracks)
                        }

                        else -> {
                                target as TrackTypeObserver

                                // Takes the first selected group of the target's track type; track
                                // is null when no such group is selected.
                                val track = tracks.groups.find { group ->
                                        if (group.mediaTrackGroup.type != target.trackType) {
                                                return@find false
                                        }

                                        group.isSelected
                                }?.mediaTrackGroup

                                if (!TrackComparisons.areEqual(target.selectedTrack, track)) {
                                        target.selectedTrack = track
                                        target.notifySelection(track)
                                }
                        }
                }
        }
}
