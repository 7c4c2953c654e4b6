/*
 * Collects the store's player-state flow, handing every emitted value to a StateCollector bound to
 * this player.
 */
package ads.progressive

import app.player.events.StateCollector

internal suspend fun ProgressiveAdPlayer.collectPlayerState() {
  store.state().playerState.flow.collect(StateCollector(this, 17))
}
