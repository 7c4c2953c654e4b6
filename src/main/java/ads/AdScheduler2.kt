/*
 * Converts the player config's ad items into internal ad items, reporting each invalid item as
 * incorrect API usage and dropping it. The survivors go to an advertising component bundle that
 * initComponents creates once, on demand. That call also registers the bundle's view handler, its
 * scheduler, and its loader and player where they implement SessionEvent2, as observers. Observers
 * receive every new ad view group. Ad break start and finish events add and remove a playback
 * event filter, and dispose tears down listeners, filter and bundle.
 */
package ads

import ad.events.EventChannel
import ad.model.Bitmovin
import ad.model.Ima
import ad.model.InternalAdItem
import ad.model.Vast
import android.view.ViewGroup
import app.di.ComponentBinding
import app.subscription2.EventEmitter
import app.util.ComposeUiHelpers
import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.api.advertising.AdSourceType
import ima.ads.AdsLoaderHost
import lifecycle.Disposable
import player.event.AdBreakFinished
import player.event.AdBreakStarted
import player.event.InfoMessageEvent
import tracking.BitmovinAdTracker

internal class AdScheduler2(
    private val eventEmitter: EventEmitter,
    playerConfig: PlayerConfig,
    private val adViewGroupHolder: AdViewGroupHolder,
    private val adEventConsumer: EventChannel,
    private val bitmovinAdTracker: BitmovinAdTracker,
    private val advertisingComponentFactory: ComponentBinding,
    adsLoaderHost: AdsLoaderHost?
) : Disposable {

    private var components: LazyAdvertisingBundle? = null
    /**
     * Starts with the ads loader host if one is given; initComponents appends more observers.
     */
    private var observers: List<SessionEvent2> = listOfNotNull(adsLoaderHost)

    init {
        adViewGroupHolder.onViewGroupChanged = ::notifyObservers

        adsLoaderHost?.setContainerView(adViewGroupHolder.viewGroup2)

        eventEmitter.addListener(AdBreakStarted::class, ::onAdBreakStarted)
        eventEmitter.addListener(AdBreakFinished::class, ::onAdBreakFinished)

        // Each config item's a holds its sources, and its b, c and d become position, duration and
        // replaceContentDuration of the InternalAdItem.
        val scheduledItems = playerConfig.e.a
            .mapNotNull { adItem ->
                if (adItem.a.isEmpty()) {
                    ComposeUiHelpers.reportIncorrectApiUsage(eventEmitter, "Cannot schedule Ads with no ad source")
                    null
                } else {
                    // UNKNOWN maps to null so that the whole item can be rejected below.
                    val adSources = adItem.a.map { source ->
                        when (source.a) {
                            AdSourceType.BITMOVIN -> Bitmovin(
                                source.b,
                                source.c,
                                source.d,
                                null
                            )

                            AdSourceType.IMA -> Ima(
                                source.b,
                                source.c,
                                source.d,
                                null,
                                adItem.e
                            )

                            AdSourceType.VAST -> Vast(source.b)
                            AdSourceType.UNKNOWN -> null
                        }
                    }

                    // A single UNKNOWN source drops the entire item, not just that source.
                    if (adSources.any { it == null }) {
                        ComposeUiHelpers.reportIncorrectApiUsage(
                            eventEmitter,
                            "Cannot schedule Ads of source type UNKNOWN"
                        )
                        null
                    } else {
                        val nonNullSources = adSources.filterNotNull()

                        val firstSource = nonNullSources.firstOrNull()
                        // Compares runtime classes, so [Ima, Ima] passes while [Ima, Vast] is
                        // rejected; the list is never empty here because items without sources
                        // were dropped above.
                        val allSameType = nonNullSources.all {
                            firstSource != null && it::class == firstSource::class
                        }

                        if (!allSameType) {
                            ComposeUiHelpers.reportIncorrectApiUsage(
                                eventEmitter,
                                "Scheduling an ad with different source types is not supported."
                            )
                            return@mapNotNull null
                        }

                        InternalAdItem(
                            sources = nonNullSources,
                            position = adItem.b,
                            duration = adItem.c,
                            replaceContentDuration = adItem.d
                        )
                    }
                }
            }

        // Components are created only when at least one item survived, so a config without valid
        // ads never builds them.
        scheduledItems
            .takeIf { it.isNotEmpty() }
            ?.let { items ->
                val components = this.initComponents()
                items
                    .mapNotNull { item -> components.advertisingFactory.create(item) }
                    .forEach { component ->
                        components.adScheduler!!.adSchedule.add(component)
                    }
            }
    }

    // Forwards a changed ad view group to every registered observer
    private fun notifyObservers(oldViewGroup: ViewGroup?, newViewGroup: ViewGroup?) {
        // A null replacement is skipped, so observers keep their last container.
        if (newViewGroup != null) {
            observers.forEach { it.setContainerView(newViewGroup) }
        }
    }

    private fun onAdBreakStarted(event: AdBreakStarted) {
        registerAdObserver(this)
    }

    private fun onAdBreakFinished(event: AdBreakFinished) {
        eventEmitter.removeFilter(PlaybackEventFilterSecond)
    }

    fun initComponents(): LazyAdvertisingBundle {
        // The factory is called only when no bundle is cached; later calls return the cached
        // bundle without adding observers again or re-emitting the info message.
        val loadedBundle: LazyAdvertisingBundle = components ?: advertisingComponentFactory.obtain()

        if (components != null) {
            return loadedBundle
        }

        components = loadedBundle
        addObserver(loadedBundle.adViewHandler)
        (loadedBundle.adLoader as? SessionEvent2)?.let {
            addObserver(it)
        }

        (loadedBundle.adPlayer as? SessionEvent2)?.let {
            addObserver(it)
        }

        loadedBundle.adScheduler?.let {
            addObserver(it)
        }

        eventEmitter.emit(InfoMessageEvent("Initialize ad playback components"))
        return loadedBundle
    }

    fun addObserver(observer: SessionEvent2) {
        observers = observers + observer
    }


    override fun dispose() {
        bitmovinAdTracker.dispose()
        // When no bundle was ever created, only the tracker is disposed and listeners, the view
        // callback and observers stay as they are.
        val bundle = components ?: return
        components = null
        adViewGroupHolder.onViewGroupChanged = null
        eventEmitter.removeListener(::onAdBreakStarted)
        eventEmitter.removeListener(::onAdBreakFinished)
        // Removing the filter here covers a dispose that arrives during an ad break.
        eventEmitter.removeFilter(PlaybackEventFilterSecond)
        bundle.dispose()
        observers = emptyList()
    }

    companion object {
        /**
         * Does nothing before initComponents has run, so an ad break without a bundle does not add
         * the filter.
         */
        fun registerAdObserver(adScheduler: AdScheduler2) {
            if (adScheduler.components == null) {
                return
            }
            adScheduler.eventEmitter.addFilter(PlaybackEventFilterSecond)
        }
    }
}
