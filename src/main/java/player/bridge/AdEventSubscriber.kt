/*
 * Tracks which ad is playing on a player. Registering in init subscribes to ad start, error and
 * finish events. A start stores the event's ad, and either an error or a finish clears it. dispose
 * unregisters the same three handlers.
 */
package player.bridge

import ads2.AdMedia
import player.core.UiConfigHolder
import player.event.AdError
import player.event.AdFinished
import player.event.AdStarted
import util.Disposable

class AdEventSubscriber(
    val player: UiConfigHolder,
) : Disposable {
    var currentAd: AdMedia? = null

    override fun dispose() {
        player.removeListener(::onAdStarted)
        player.removeListener(::onAdError)
        player.removeListener(::onAdFinished)
    }

    init {
        player.on(AdStarted::class, ::onAdStarted)
        player.on(AdError::class, ::onAdError)
        player.on(AdFinished::class, ::onAdFinished)
    }

    private fun onAdStarted(event: AdStarted) {
        currentAd = event.ad
    }

    private fun onAdError(event: AdError) {
        currentAd = null
    }

    private fun onAdFinished(event: AdFinished) {
        currentAd = null
    }
}
