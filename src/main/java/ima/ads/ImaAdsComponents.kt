/*
 * Acts as a plain holder that exposes each constructor argument as a read-only property. Its only
 * behavior is dispose.
 */
package ima.ads

import ads.AdViewGroupHolder
import ads.InternalAdConfig
import app.coroutine.NamedCoroutineScope
import app.deficiency.DeficiencyService
import app.subscription2.EventEmitter
import app.playback3.PlaybackService
import app.player.flow.PlaybackTimeProvider
import app.player.flow.TimeService
import app.player.state3.PlayerStore
import com.bitmovin.player.api.PlayerConfig
import lifecycle.Disposable

/**
 * Holds the IMA-specific dependencies of the advertising module. Disposing it disposes the ad event relay
 * provider, the ad-break translator, the ads components provider and the main content observer.
 */
internal class ImaAdsComponents(
    val imaDependencyCreator: ImaDependencies,
    val coroutineScope: NamedCoroutineScope,
    val store: PlayerStore,
    val eventEmitter: EventEmitter,
    val deficiencyService: DeficiencyService,
    val playerConfig: PlayerConfig,
    val adConfig: InternalAdConfig,
    val timeService: TimeService,
    val playbackTimeProvider: PlaybackTimeProvider,
    val playbackService: PlaybackService,
    val adViewGroupHolder: AdViewGroupHolder,
    val imaAdEventRelayProvider: ImaAdEventRelayProvider,
    val imaAdBreakTranslator: ImaAdBreakTranslator,
    val imaAdsComponentsProvider: AdsComponentsProvider,
    val imaMainContentObserver: MainContentObserver,
    val imaAdLoaderProvider: AdsLoaderProvider
) : Disposable {

    /**
     * Disposes in this order: relay provider, translator, components provider, content observer.
     * The components provider is cast to ImaAdsComponentsProvider to reach dispose, so any other
     * implementation fails here. The loader provider and the remaining services are not disposed.
     */
    override fun dispose() {
        imaAdEventRelayProvider.dispose()
        imaAdBreakTranslator.dispose()
        (imaAdsComponentsProvider as ImaAdsComponentsProvider).dispose()
        imaMainContentObserver.dispose()
    }
}
