/*
 * Loads IMA ads for the ad scheduler. requestAd builds an AdsRequest for each scheduled AdItem,
 * tags it with an AdRequestContext and records the item in pendingAds. Coroutines started in init
 * collect the loader provider's loaded and error channels and feed onAdsManagerLoaded and
 * onAdError. Those handlers act only on items that are still pending and report outcomes through
 * the attached scheduler. reset and release empty pendingAds so that later callbacks are ignored,
 * and release also cancels the collecting coroutines.
 */
package ima.ads

import android.view.ViewGroup
import ads.AdItem
import ads.AdItemState
import ads.AdScheduler
import ads.AdSchedulerListener
import ads.AdsController
import ads.InternalAdConfig
import advertising.AdTagType
import app.coroutine.NamedCoroutineScope
import app.deficiency.DeficiencyService
import app.subscription2.EventEmitter
import app.player.flow.TimeService
import app.player.state3.PlayerStore
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent
import com.google.ads.interactivemedia.v3.api.AdsRequest
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings
import com.google.ads.interactivemedia.v3.api.player.ContentProgressProvider
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer
import coroutines.createScope
import errors.ErrorCategory
import errors.ErrorCode
import player.event.AdManifestLoaded
import events.ApiError
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import time.toMillis

/**
 * @suppress
 */
internal class ImaAdsController(
    store: PlayerStore,
    private val eventEmitter: EventEmitter,
    private val deficiencyService: DeficiencyService,
    private val adConfig: InternalAdConfig,
    private val timeService: TimeService,
    private val adPlayer: VideoAdPlayer,
    private val imaDependencyCreator: ImaDependencies,
    private var adUiContainer: ViewGroup?,
    private val adEventRelayProvider: ImaAdEventRelayProvider,
    private val imaAdsComponentsProvider: AdsComponentsProvider,
    private val imaAdLoaderProvider: AdsLoaderProvider,
    coroutineScope: NamedCoroutineScope,
) : AdSchedulerListener, AdsController {

    /**
     * Set through attachAdScheduler. While it is null, load failures are not reported to any
     * scheduler.
     */
    private var adScheduler: AdScheduler? = null

    private val xmlWriter by lazy { AdXmlWriter() }

    /**
     * Holds the items with an ads request in flight. An item is added in requestAd and removed on
     * load, on a matching error, or when the list is cleared. The list is replaced rather than
     * mutated, so a captured reference stays stable.
     */
    private var pendingAds: List<AdItem> = listOf()

    /**
     * This child scope owns both channel collectors and is cancelled in release.
     */
    internal val coroutineScope = coroutineScope.createScope(null)
    private val contentProgressProvider: ContentProgressProvider = ImaContentProgressProvider()

    /**
     * Both collectors assume the loader provider is an ImaAdsLoaderProvider and run until
     * coroutineScope is cancelled.
     */
    init {
        this.coroutineScope.launch {
            (imaAdLoaderProvider as ImaAdsLoaderProvider).loadedChannel.collect { onAdsManagerLoaded(it) }
        }
        this.coroutineScope.launch {
            (imaAdLoaderProvider as ImaAdsLoaderProvider).errorChannel.collect { onAdError(it) }
        }
    }

    /**
     * Built once and reused for every loader that requestAd obtains.
     */
    private val settings = createSettings()

    fun onAdError(error: AdErrorEvent) {
        val userRequestContext = error.userRequestContext as? AdRequestContext

        // Some error events in IMA are not tied to a specific ad.
        // In that case, everything that is currently loading is considered as failed.
        if (userRequestContext == null) {
            // Takes a snapshot of pendingAds and empties it before notifying the scheduler. An ad
            // the scheduler requests from inside onAdLoadFailed is then added to the new list and
            // is not lost.
            val failedAds = pendingAds
            pendingAds = listOf()
            failedAds.forEach {
                // The tag type is Unknown because no manifest was parsed for these items.
                val adBreak = ImaAdBreak(it, AdTagType.Unknown)
                adScheduler?.onAdLoadFailed(
                    it,
                    ErrorCategory.InconsistentStateInIntegration.value,
                    "Unable to handle error event by IMA due to missing user request context. Error=${error.error} UserRequestContext=${error.userRequestContext}",
                    adBreak
                )
            }

            // One deficiency is sent per such event, even when no items were pending.
            deficiencyService.sendDeficiency(
                ApiError(
                    ErrorCode.InconsistentStateInIma,
                    "Received unexpected error event from IMA, marked all currently loading ads as failed."
                )
            )
        } else {
            val adItem = userRequestContext.adItem
            // Errors for items that are no longer pending, because they already loaded or were
            // reset or released, are dropped.
            if (pendingAds.contains(adItem)) {
                pendingAds = pendingAds - adItem

                val adBreak = ImaAdBreak(adItem, AdTagType.Unknown)
                adScheduler?.onAdLoadFailed(adItem, error.error.errorCodeNumber, error.error.message, adBreak)
            }
        }
    }

    override fun requestAd(scheduledAdItem: AdItem) {
        scheduledAdItem.setLoadingState(AdItemState.LOADING)
        val ctx = AdRequestContext(scheduledAdItem)

        val request: AdsRequest = ImaSdkFactory.getInstance().createAdsRequest()

        // sourceIndex selects which of the item's configured sources this request uses, and it
        // must be a valid index into sources.
        val itemSource = scheduledAdItem.config.sources[scheduledAdItem.sourceIndex]
        val adConfig = ImaAdsUtil.getAdConfig(itemSource)

        // An inline ads response takes precedence: it is serialized to XML and adTagUrl stays
        // unset. Otherwise the source URL becomes the ad tag.
        if (adConfig?.adsResponse != null) {
            request.adsResponse = xmlWriter.toXmlString(adConfig.adsResponse!!)
        } else {
            request.adTagUrl = itemSource.url
        }

        request.userRequestContext = ctx
        request.contentProgressProvider = contentProgressProvider
        request.vastLoadTimeout = ImaAdsUtil.toImaSource(itemSource).vastLoadTimeout.toMillis()

        ImaAdsUtil.startLoad(scheduledAdItem, eventEmitter)

        val loader = (imaAdLoaderProvider as ImaAdsLoaderProvider).getAdsLoader(scheduledAdItem, adPlayer, settings)

        // The item is recorded before requestAds, so a loaded or error event for this request
        // already finds it pending.
        pendingAds = pendingAds + scheduledAdItem

        // The ad is only skippable if a view is attached.
        scheduledAdItem.setIsSkippable(adUiContainer != null)

        loader.requestAds(request)
        request.adTagUrl
    }

    /**
     * Only forgets the pending items; any later IMA callbacks for them are then ignored.
     */
    override fun reset() {
        pendingAds = listOf()
    }

    override fun setAdViewGroup(viewGroup: ViewGroup?) {
        adUiContainer = viewGroup
    }

    override fun attachAdScheduler(adScheduler: AdScheduler?) {
        this.adScheduler = adScheduler
    }

    /**
     * Cancelling the scope stops both channel collectors, so no further callbacks reach this
     * controller.
     */
    override fun release() {
        coroutineScope.cancel()
        pendingAds = listOf()
        adUiContainer = null
    }

    fun onAdsManagerLoaded(event: AdsManagerLoadedEvent) {
        // Every loaded event must carry the AdRequestContext set in requestAd, because this cast
        // is unchecked.
        val ctx = event.userRequestContext as AdRequestContext
        val adItem = ctx.adItem

        if (!pendingAds.contains(adItem)) {
            return
        }

        // The load time is measured from the context's requestStartTime; for example, a start at
        // 1000 ms and a load at 1450 ms give 450.
        val loadDuration = System.currentTimeMillis() - ctx.requestStartTime
        val imaSource = ImaAdsUtil.toImaSource(adItem.config.sources[adItem.sourceIndex])
        val adsManager = event.adsManager

        val adConfig = this.adConfig
        val imaAdConfig = adConfig.imaConfig
        val adsRenderingSettings = imaDependencyCreator.createAdsRenderingSettings()

        // UI elements, MIME types and the source's media load timeout are applied before
        // adsManager.init uses these settings.
        ImaAdsUtil.applyAdSettings(
            adsRenderingSettings,
            adConfig.renderingConfig.uiElements,
            adConfig.renderingConfig.mimeTypes,
            imaSource.mediaLoadTimeout
        )

        adsManager.init(adsRenderingSettings)
        adEventRelayProvider.attachManager(adItem.config, adsManager)

        adItem.markAsCurrent()
        adItem.resetUsedOrPlayed()
        (imaAdsComponentsProvider as ImaAdsComponentsProvider).putManager(adItem, adsManager)

        // A single-ad manager becomes an ImaScheduledAdBreak sized by the content duration, with
        // -1.0 mapped to 0.0 (600.0 stays 600.0). Any other manager is treated as VMAP and sets
        // only adBreak.
        val adBreak = when (AdsManagerUtil.isSingleAd(adsManager)) {
            true -> {
                val safeDuration = timeService.duration.takeIf { it != -1.0 } ?: 0.0
                ImaScheduledAdBreak(adItem, safeDuration).also {
                    adItem.adBreak = it
                    adItem.scheduledAdBreak = it
                }
            }

            else -> ImaAdBreak(adItem, AdTagType.Vmap).also {
                adItem.adBreak = it
            }
        }

        // The manifest event fires before the item is marked LOADED and removed from pendingAds.
        eventEmitter.emitEvent(AdManifestLoaded(adBreak, adItem.tagSource, loadDuration))

        ImaAdsUtil.configure(imaSource)
        adItem.setLoadingState(AdItemState.LOADED)

        pendingAds = pendingAds - adItem
    }

    private fun createSettings(): ImaSdkSettings {
        val sdkFactory = ImaSdkFactory.getInstance()
        val settings = sdkFactory.createImaSdkSettings()

        adConfig.renderingConfig

        settings.setPlayerType("bitmovin-player-android")
        settings.setPlayerVersion("3.127.0")
        // With autoplay off, the IMA SDK does not start ad breaks by itself; each break has to be
        // started explicitly.
        settings.setAutoPlayAdBreaks(false)

        settings.setDebugMode(false)

        return settings
    }
}
