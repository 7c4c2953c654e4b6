/*
 * Runs interstitial processing for one source inside its own child coroutine scope. When the
 * player config enables interstitials, construction launches the playback-state observer in that
 * scope. dispose cancels the scope, and with it every coroutine started there.
 */
package app.interstitial

import app.coroutine.CoroutineLauncher
import app.coroutine.createChildScope
import app.player.exo.ExoPlayer
import app.player.state3.SourceStateStore
import app.ui.config.Disposable
import com.bitmovin.player.api.PlayerConfig
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

internal class InterstitialService(
    val sourceId: String,
    coroutineScope: CoroutineLauncher,
    val store: SourceStateStore,
    val exoPlayer: ExoPlayer,
    playerConfig: PlayerConfig,
    val interstitialScheduler: InterstitialScheduler,
) : Disposable {

    /**
     * Keeps insertion order, and StoreCollector empties it each time a playback-state value
     * arrives.
     */
    val pendingInterstitials = linkedSetOf<Any>()
    val scope = coroutineScope.createChildScope("InterstitialsProcessingService")

    init {
        if (playerConfig.featureConfig.interstitialsEnabled) {
            scope.launch { PlaybackStateObserver() }
        }
    }

    override fun dispose() {
        scope.cancel(null)
    }
}
