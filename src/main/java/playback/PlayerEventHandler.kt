/*
 * A fun interface, so a lambda that takes the event code can implement it.
 */
package playback

/** Receives the player overlay's control events, each as its event code. */
fun interface PlayerEventHandler {
    fun onPlayerEvent(code: Int)
}
