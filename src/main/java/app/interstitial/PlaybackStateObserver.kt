/*
 * Hands StoreCollector to collectEach as the handler for the store's playback-state values.
 */
package app.interstitial

import app.player.state3.collectEach

internal suspend fun InterstitialService.PlaybackStateObserver() {
    store.store.getPlaybackState().collectEach(this::StoreCollector)
}
