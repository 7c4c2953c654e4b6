/*
 * Runs one scheduled ad load. It takes the item's first ad break, which must be an AdSpec, sets
 * the state to LOADING with a placeholder DefaultAdBreak and emits AdManifestLoad. A single-asset
 * source is turned into ad items right here. An asset-list source is handed to
 * InterstitialAdLoader.fetchAndCreateAds, which finishes the load.
 */
package interstitials

import ads.AdState
import ads.AdItemState
import ad.model.AdSpec
import ad.model.DefaultAdBreak
import ad.model.SkipPolicy
import app.interstitial.Asset2
import app.interstitial.AssetList
import assetlist.AssetDto
import player.event.AdManifestLoaded
import player.event.AdManifestLoad

class LoadScheduledAdCoroutine(
    val loader: InterstitialAdLoader,
    val scheduledAdItem: AdState
) {
    private val adItem get() = scheduledAdItem.adItem

    suspend fun run() {
        // If there is no break, or the first break is not an AdSpec, this returns without changing
        // the status.
        val spec = scheduledAdItem.adItem.adBreaks.firstOrNull() as? AdSpec ?: return

        val startTime = se.f_2.a()
        val replaceContentDuration = scheduledAdItem.durationOrZero(loader.timeService.getDuration())
        val adBreak = DefaultAdBreak(spec.id, replaceContentDuration, emptyList(), adItem.replaceContentDuration)

        scheduledAdItem.setStatus(AdItemState.LOADING)

        val interimRenderer = adBreak
        scheduledAdItem.renderer = interimRenderer
        scheduledAdItem.trackingData = adBreak

        loader.eventEmitter.emit(AdManifestLoad(interimRenderer, adBreak))

        when (val source = spec.source) {
            is Asset2 -> {
                // A missing spec duration is carried into the single AssetDto as -1.0.
                val assetDto = AssetDto(source.url, spec.duration?.toDouble() ?: -1.0)
                val contentDuration = if (adItem.skipPolicy == SkipPolicy.Restricted) null else 0.0
                val renderer = InterstitialAdLoader.createAdItems(spec, listOf(assetDto), replaceContentDuration, adItem.replaceContentDuration, contentDuration)

                scheduledAdItem.renderer = renderer
                scheduledAdItem.trackingData = renderer
                scheduledAdItem.setStatus(AdItemState.LOADED)

                loader.eventEmitter.emit(AdManifestLoaded(renderer, renderer, se.a_2.d(se.g_2.a(startTime))))
            }
            is AssetList -> {
                loader.fetchAndCreateAds(spec, adBreak, scheduledAdItem, startTime)
            }
        }
    }
}
