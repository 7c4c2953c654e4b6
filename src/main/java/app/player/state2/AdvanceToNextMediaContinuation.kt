/*
 * Waits delaySeconds, moves the state to the next media, then loads it from that media's saved
 * progress, or from zero if none.
 */
package app.player.state2

import app.player.state.PlayerViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

suspend fun PlayerViewModel.advanceToNextMedia(delaySeconds: Int) {
    delay(delaySeconds * 1000L)
    state.update {
        it.copy(
            media = it.media?.next()
        )
    }
    loadMedia(state.value.media?.progressInSeconds ?: 0, false)
}
