/*
 * Waits 500 ms, then atomically sets isSubtitlePreload in the player's state.
 */
package app.player.state

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

suspend fun PlayerViewModel.delayedStateUpdate() {
    delay(500L)
    state.update { current ->
        current.copy(
            isSubtitlePreload = true,
        )
    }
}
