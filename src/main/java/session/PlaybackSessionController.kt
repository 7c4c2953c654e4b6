/*
 * Owns one session and a handler, which defaults to the main looper, for posting session work.
 */
package session

import android.os.Handler
import android.os.Looper

/**
 * Runs the player's [playback] session: the session work is posted to [handler] (the main
 * thread unless given) when the player is ready, and the session is stopped when playback
 * finishes.
 */
class PlaybackSessionController(val handler: Handler = Handler(Looper.getMainLooper())) {
    val playback = PlaybackSession()

    /**
     * Reads the volatile active flag, so callers on other threads see the latest start or end.
     */
    fun isActive(): Boolean = playback.active

    /** Ends the session; [finished] tells whether playback reached its end. */
    fun stop(finished: Boolean) {
        playback.end(finished)
    }
}
