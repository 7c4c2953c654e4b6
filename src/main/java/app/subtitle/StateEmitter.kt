/*
 * One collector class whose kind picks its role. Kind 0 receives PlaybackMode values and swaps
 * which track observation runs on the controller. Other kinds receive tracks and report each
 * transition through onTrackChanged, then store the new track.
 */
package app.subtitle

import app.player.mode.PlaybackMode
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class StateEmitter(
    private val controller: SubtitleTrackController,
    private val kind: Int,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // Each switch cancels the job of the other mode before launching its own.
                // CONNECTING and DISCONNECTING leave whichever job is running untouched.
                when (value as PlaybackMode) {
                    PlaybackMode.LOCAL -> {
                        controller.activeTrackJob?.cancel()
                        controller.defaultTrackJob = controller.coroutineScope.launch {
                            controller.observeTrackChanges()
                        }
                    }

                    PlaybackMode.REMOTE -> {
                        controller.defaultTrackJob?.cancel()
                        controller.activeTrackJob = controller.coroutineScope.launch {
                            controller.observeSelectedTrack()
                        }
                    }

                    PlaybackMode.CONNECTING, PlaybackMode.DISCONNECTING -> { }
                }
            }

            1 -> {
                val subtitleTrack = value as SubtitleTrack?
                if (subtitleTrack != controller.previousTrack) {
                    controller.trackSelector.reset()
                }

                val previousTrack = controller.currentTrack
                // A track with j set is reported as null on either side, so onTrackChanged never
                // receives such a track from this branch.
                controller.onTrackChanged(
                    if (previousTrack == null || previousTrack.j) null else previousTrack,
                    if (subtitleTrack == null || subtitleTrack.j) null else subtitleTrack
                )

                controller.currentTrack = subtitleTrack
                controller.previousTrack = subtitleTrack
            }

            else -> {
                // Unlike kind 1, this branch filters nothing and does not touch trackSelector or
                // previousTrack.
                val subtitleTrack = value as SubtitleTrack?
                controller.onTrackChanged(controller.currentTrack, subtitleTrack)
                controller.currentTrack = subtitleTrack
            }
        }
    }
}
