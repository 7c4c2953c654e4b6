/*
 * Maps an ad item to an AdState whose capture mode follows the type of the item's first source.
 * IMA items also get a coroutine that forwards relayed ad events into that state, plus a status
 * listener. Without IMA components, an IMA item instead produces a reported unsupported-feature
 * event and no state.
 */
package ads

import ads.progressive.PlayerDependencies
import app.subscription2.EventEmitter
import kotlinx.coroutines.launch

class AdItemFactory(
    val eventEmitter: EventEmitter,
    val progressiveAdvertisingFactory: PlayerDependencies,
    val bitmovinAdvertisingFactory: AdComponents,
    val imaFactory: ImaAdsComponents?,
    val interstitialAdvertisingFactory: InterstitialServices,
) : AdFactory {

    fun createAd(adItem: InternalAdItem): AdState? {
        // Only the first source decides the mode, and an item whose source list is empty yields
        // null.
        return when (adItem.sources.firstOrNull()) {
            is AdModuleSource -> {
                AdState(adItem, CaptureMode.Bitmovin)
            }

            is ImaSource -> {
                imaFactory?.let {
                    createIma(adItem, it)
                } ?: run {
                    reportFeatureUnsupported(
                        eventEmitter,
                        "Cannot schedule Ads of source type IMA without the IMA SDK. ",
                    )
                    null
                }
            }

            is ProgressiveSource -> {
                AdState(adItem, CaptureMode.Progressive)
            }

            is InterstitialSource -> {
                AdState(adItem, CaptureMode.Interstitial)
            }

            null -> null
        }
    }

    private fun createIma(
        adItem: InternalAdItem,
        imaComponents: ImaAdsComponents,
    ): AdState {
        return AdState(adItem, CaptureMode.Ima).apply {
            with(imaComponents) {
                // The collection runs in the translator's scope rather than the factory's, and
                // hands each relayed event to the translator together with the new state.
                adBreakTranslator.scope.launch {
                    adBreakTranslator.adEventRelay.events.collect { adEvent ->
                        adBreakTranslator.dispatchAdEvent(adEvent, this@apply)
                    }
                }
                this@apply.addStatusListener(
                    AdItemStateListener(imaComponents)
                )
            }
        }
    }

    /**
     * Only the IMA components are released; the other factories are left untouched.
     */
    override fun dispose() {
        imaFactory?.dispose()
    }
}
