/*
 * Owns the pendingCues list that CueListener reads and rewrites, and hands that listener to the
 * player's d at construction and to h on dispose. The disposed flag makes later listener calls
 * return at once.
 */
package app.subtitle

import app.subscription2.EventEmitter
import app.player.exo.q_2
import app.player.state3.PlayerStore
import subtitlecue.CueSource
import subtitlecue.SubtitleCue

class CueTrackManager(
    val store: PlayerStore, val eventEmitter: EventEmitter, private val exoPlayer: q_2
) : SubtitleService, CueSource {
    /**
     * Declared before cueListener and init, so the list exists before the listener is handed over.
     */
    val pendingCues: ArrayList<SubtitleCue> = ArrayList()
    private val cueListener: CueListener = CueListener(this)
    var disposed: Boolean = false

    init {
        exoPlayer.d(cueListener)
    }

    override fun dispose() {
        exoPlayer.h(cueListener)
        disposed = true
    }
}
