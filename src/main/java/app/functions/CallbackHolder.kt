package app.functions

import app.player.state2.PlayerEvent

/**
 * Holds the player screen's event handler; the player's value callbacks send their events
 * through it.
 */
class CallbackHolder(val handler: (PlayerEvent) -> Unit)
