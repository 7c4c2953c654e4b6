/*
 * Hides the player controls three seconds after being called, by sending a visibility event.
 */
package app.player.state2

import app.player.state.BasePlayerViewModel
import kotlinx.coroutines.delay

suspend fun BasePlayerViewModel.delayedDismissal() {
    delay(3000L)
    onEvent(OnControlVisibilityChanged(false))
}
