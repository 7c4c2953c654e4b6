/*
 * Runs session work on whichever thread executes it; kind 1 starts the session, and every other
 * kind ends it unfinished.
 */
package session

/** Session work run on the controller's handler; [kind] selects it: 1 starts [session], else it ends it. */
class SessionRunnable(private val session: PlaybackSession, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            1 -> session.start()
            else -> session.end(false)
        }
    }
}
