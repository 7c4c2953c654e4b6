/*
 * Loads interstitial ads on request of the scheduler. loadAd launches a LoadScheduledAdCoroutine
 * in a scope named for this loader, and for asset-list sources that coroutine calls back into
 * fetchAndCreateAds. That method downloads the list on Dispatchers.IO, builds a ChannelItem with
 * one FrameRenderedAdapter per asset, stores it on the AdState, marks the state LOADED and emits
 * AdManifestLoaded. A failure goes instead to the AdSink set through setLoadListener. release
 * cancels the scope, which also stops loads still in flight.
 */
package interstitials

import ads.AdState
import ads.AdItemState
import ads.AdSchedulerListener
import ads.AdSink
import ad.model.AdSpec
import ad.model.DefaultAdBreak
import ad.model.SkipPolicy
import ads.playback.ChannelItem
import app.coroutine.AppCoroutineScope
import app.subscription2.EventEmitter
import app.player.flow.TimeService
import app.scopes.ScopeFactory
import assetlist.AssetDto
import player.event.AdManifestLoaded
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class InterstitialAdLoader(
    timeService: TimeService,
    assetListLoader: AssetListLoader,
    eventEmitter: EventEmitter,
    coroutineScope: AppCoroutineScope
) : AdSchedulerListener {
    val timeService = timeService
    val assetListLoader = assetListLoader
    val eventEmitter = eventEmitter
    /**
     * This stays null until setLoadListener is called, and the safe call drops any failure
     * reported before then.
     */
    var listener: AdSink? = null
    val scope = ScopeFactory.createNamed(coroutineScope, "InterstitialAdLoader")

    override fun loadAd(scheduledAdItem: AdState) {
        scope.launch { LoadScheduledAdCoroutine(this@InterstitialAdLoader, scheduledAdItem).run() }
    }

    override fun reset() {}

    override fun setLoadListener(listener: AdSink) {
        this.listener = listener
    }

    suspend fun fetchAndCreateAds(spec: AdSpec, adBreak: DefaultAdBreak, scheduledAdItem: AdState, startTime: Long) {
        val result = withContext(Dispatchers.IO) {
            val fetchJob = AssetListFetchJob(spec.source.url, assetListLoader)
            fetchJob.fetch()
        }
        when (result) {
            is AssetListSuccess -> {
                val assets = result.assetList.assets
                val replaceContentDuration = adBreak.replaceContentDuration

                // With a Restricted skip policy every created item gets a null content duration.
                // Any other policy gives 0.0.
                val contentDuration = if (scheduledAdItem.adItem.skipPolicy == SkipPolicy.Restricted) null else 0.0
                val adItems = createAdItems(spec, assets, replaceContentDuration, scheduledAdItem.adItem.replaceContentDuration, contentDuration)
                // One ChannelItem serves as both renderer and tracking data, replacing the interim
                // DefaultAdBreak set during loading.
                scheduledAdItem.renderer = adItems
                scheduledAdItem.trackingData = adItems
                scheduledAdItem.setStatus(AdItemState.LOADED)

                val loadedEvent = AdManifestLoaded(adItems, adItems, se.a_2.d(se.g_2.a(startTime)))
                eventEmitter.emit(loadedEvent)
            }
            is FailureResult -> {
                listener?.onLoadFailed(scheduledAdItem, result.error.code, result.error.message, null)
            }
        }
    }

    companion object {
        /**
         * Each asset gets a fresh random UUID as its id, so two calls for the same list yield
         * different ids. An empty asset list gives a ChannelItem with no adapters.
         */
        fun createAdItems(spec: AdSpec, assets: List<AssetDto>, duration: Double, replaceContentDuration: Double?, contentDuration: Double?): ChannelItem {
            return ChannelItem(
                spec.id,
                duration,
                replaceContentDuration,
                assets.map { assetDto: AssetDto ->
                    FrameRenderedAdapter(UUID.randomUUID().toString(), assetDto.url, assetDto.duration, contentDuration)
                },
                BaseDownloadService
            )
        }
    }

    override fun release() {
        scope.cancel()
    }
}
