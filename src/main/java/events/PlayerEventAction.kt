/*
 * Wraps one fixed event code as a no-argument callback, which forwards that code to the handler
 * each time it is invoked.
 */
package events

import playback.PlayerEventHandler

/** A click action of the player overlay: sends the event code [code] to [handler]. */
class PlayerEventAction(
    private val handler: PlayerEventHandler,
    private val code: Int,
) : () -> Unit {
    override fun invoke() {
        handler.onPlayerEvent(code)
    }
}
