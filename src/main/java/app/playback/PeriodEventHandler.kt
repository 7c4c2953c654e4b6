/*
 * Handles two period events for one source uid, chosen by kind. Kind 0 receives a prepared
 * MediaPeriod. Unless the aggregator has started, it selects tracks from the period's groups plus
 * one group built from the aggregator's current formats, for the period matching this uid in the
 * current timeline, and then launches a coroutine with the result. Any other kind receives the
 * selection array that DeferredMediaPeriod's selectionCallback passes, and launches an audio track
 * selection coroutine.
 */
package app.playback

import android.util.Pair
import androidx.media3.common.Format
import androidx.media3.common.TrackGroup
import androidx.media3.exoplayer.source.MediaPeriod
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.TrackGroupArray
import androidx.media3.exoplayer.trackselection.ExoTrackSelection
import app.deficiency.WarningCode
import player.event.PlayerWarning
import app.player.exo.findWindowBySource
import app.state.EventChannel
import kotlinx.coroutines.launch

class PeriodEventHandler(
    val owner: EventChannel,
    val uid: Any,
    val kind : Int
) : Function1<Any, Any> {
    override fun invoke(p1: Any): Any {
        when(kind){
            0 -> {
                p1 as MediaPeriod
                owner.aggregator.run {
                    if (!isStarted) {
                        // A non-empty format list becomes one extra group appended after the
                        // existing groups. With 3 groups and 2 formats the array has 4 groups, and
                        // the last one holds both formats.
                        var tracks = p1.trackGroups
                        val formatState = currentState as List<Format>
                        if (formatState.isNotEmpty()) {
                            tracks = TrackGroupArray(
                                *List(tracks.length) { tracks.get(it) }
                                    .plus(TrackGroup(*formatState.toTypedArray()))
                                    .toTypedArray()
                            )
                        }
                        val tl = currentTimeline
                        val window = tl?.let {
                            // When the source's window spans several periods, the first period
                            // whose uid is a Pair with this handler's uid as its second element is
                            // picked. A window of periods 2..4 checks 2, 3 and 4 in order. A
                            // single-period window uses its only period without checking.
                            val firstPeriod = tl.findWindowBySource(sourceId)
                            var result: PlaylistIdentifier? = null
                            if (firstPeriod != null) {
                                if (firstPeriod.firstPeriodIndex != firstPeriod.lastPeriodIndex) {
                                    for (i in firstPeriod.firstPeriodIndex..firstPeriod.lastPeriodIndex) {
                                        val uid = tl.getUidOfPeriod(i)
                                        if (uid is Pair<*, *> && uid.second == this@PeriodEventHandler.uid) {
                                            result = PlaylistIdentifier(uid)
                                            break
                                        }
                                    }
                                } else {
                                    val uid = tl.getUidOfPeriod(firstPeriod.firstPeriodIndex)
                                    result = PlaylistIdentifier(uid)
                                }
                            }
                            result
                        }

                        // A missing timeline, window or matching period leads to a warning instead
                        // of a track selection.
                        if (tl != null && window != null) {
                            val identifier = MediaSource.MediaPeriodId(window.uid)
                            val trackSelection = trackSelector.selectTracks(renderers,tracks,identifier,tl,true)
                            coroutineScope.launch(
                                block = TrackSelectedCoroutine(
                                    this@run,
                                    CombinedPeriodId(
                                        SourceIdentifier(this@PeriodEventHandler.uid),
                                        window
                                    ),
                                    trackSelection
                                )
                            )
                        } else {
                            eventEmitter.emit(
                                PlayerWarning(
                                    WarningCode.General,
                                    "Timing information for the source is missing. Track information might be incomplete or missing."
                                )
                            )
                        }
                    }
                }
            }

            else -> {
                p1 as Array<ExoTrackSelection?>
                owner.aggregator.coroutineScope.launch(
                    block = AudioTrackSelectionCoroutine(
                        owner.aggregator,
                        p1,
                        uid
                    )
                )
            }
        }
        // Returns Unit for both kinds.
        return Unit
    }
}
