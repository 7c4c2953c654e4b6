/*
 * Decides whether a live start offset still applies. It returns true only while playing or
 * stalled, on a source with a live offset and no public time shift. If a seek is pending while
 * paused in seek mode, it first shifts time to zero.
 */
package app.playback3

import app.player.seek.PlaybackStatus
import app.player.seek.PlayheadModeSeek
import app.player.seek.SeekMode
import app.player.seek.TimeShift

class PlayheadModeCheck(private val owner: LocalStartOffsetService, private val config: PlayerSource) {

    suspend fun invoke(playbackStatus: PlaybackStatus, seekOrigin: Boolean, paused: Boolean, tick: Unit): Boolean {
        val playheadMode = owner.store.getPlaybackState().playheadMode.stateFlow.value
        val holder = owner.startPositionHolder
        // Every status other than Playing or Stalled returns false without touching the time
        // shift.
        when (playbackStatus) {
            PlaybackStatus.Playing, PlaybackStatus.Stalled -> {
                val timeShift = playheadMode as? TimeShift
                // A public time shift or a source without an offset is left untouched
                if (timeShift?.origin == SeekMode.Public || (config as DefaultSource).getLiveConfig().offset == null
                ) {
                    return false
                }
                if (paused && seekOrigin && playheadMode is PlayheadModeSeek) {
                    // Resets the shift to 0.0 using the holder's seek mode before reporting true.
                    holder.timeShiftService.shift(0.0, false, holder.seekMode)
                }
                return true
            }

            else ->
                return false
        }
    }
}
