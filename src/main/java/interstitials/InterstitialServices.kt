package interstitials

import app.coroutine.AppCoroutineScope
import app.subscription2.EventEmitter
import app.player.flow.TimeService

/**
 * Groups services required by the interstitial ad loading.
 */
class InterstitialServices(
    val timeService: TimeService,
    val assetListLoader: AssetListLoader,
    val eventEmitter: EventEmitter,
    val coroutineScope: AppCoroutineScope
)
