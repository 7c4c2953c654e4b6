/*
 * Decides when scheduled ads preload and play by reacting to store state and player events.
 * Collectors started in init mirror the current time into playhead, clear everything on playback
 * errors, and re-evaluate the schedule on each time or playback-activity change. They also relay
 * ad events to the emitter and feed relayed ad items into the scheduler. updateAdsAtPlayhead is
 * the shared decision point. Seeks and time shifts only report a time jump to the tracker, using
 * playhead as the previous start.
 */
package ads

import android.view.ViewGroup
import app.player.state3.PlayerStore
import app.subscription.ui.isPlaybackActive
import app.subscription2.EventEmitter
import com.bitmovin.player.api.PlayerConfig
import player.event.PlayerEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class AdManager(
    private val store: PlayerStore,
    private val eventEmitter: EventEmitter,
    appScope: AppCoroutineScope,
    private val playerConfig: PlayerConfig,
    private val adLoader: AdSchedulerListener,
    private val adPlayer: AdPlayer,
    private var adContainer: ViewGroup?,
    private val adScheduler: AdScheduler,
    private val adTracker: DisposeJob,
    private val adEventRelay: AdEventRelay,
) : SessionEvent2 {

    private val coroutineScope = Analytics.createScope(appScope, null)
    /**
     * Last time copied from the store, null until the first value arrives; it is passed as the
     * start reference to shouldPlay and startTime.
     */
    private val playhead = MutableStateFlow<Double?>(null)
    /**
     * True when playback is inactive but some scheduled ad is due at the current time; it is reset
     * on each playing evaluation and on clearing.
     */
    private var hasAdAtPlayhead = false
    private var adJob: we.K0_2? = null

    init {
        collectPlayheadChanges()
        collectPlaybackErrors()
        collectPlaybackEvents()
        collectPlaybackActivationChanges()
        collectRelayAdEvents()
        collectRelayAdItems()
        eventEmitter.subscribe(PlayerEvent.RenderFirstFrame::class, ::onRenderFirstFrame)
        eventEmitter.subscribe(PlayerEvent.Seeked::class, ::onSeeked)
        eventEmitter.subscribe(PlayerEvent.TimeShifted::class, ::onTimeShifted)
    }

    private fun collectPlayheadChanges() {
        coroutineScope.launch {
            store.playbackState.currentTime.state.collect {
                playhead.value = it
            }
        }
    }

    private fun collectPlaybackErrors() {
        coroutineScope.launch {
            // Every playback error drops the whole schedule before the ad player is cleared.
            store.playbackErrors.collect {
                clearAdSchedule()
                adPlayer.clear()
            }
        }
    }

    private fun onTimeShifted(event: PlayerEvent.TimeShifted) {
        notifyPlayheadUpdated(this)
    }

    private fun collectPlaybackEvents() {
        coroutineScope.launch {
            // This collector runs independently of the one updating playhead, so playhead may
            // still hold the previous value when this evaluation runs.
            store.playbackState.currentTime.state.collect {
                refreshAdSchedule(this@AdManager)
            }
        }
    }

    private fun collectPlaybackActivationChanges() {
        coroutineScope.launch {
            // Passes isNormal false, so activity changes never trigger preloading, only playing or
            // the due-ad flag.
            store.playbackState.playbackStatus.state.map { it.isPlaybackActive() }.collect { isPlaying ->
                updateAdsAtPlayhead(
                    isPlaying = isPlaying,
                    position = store.playbackState.currentTime.state.value,
                    isNormal = false,
                )
            }
        }
    }

    private fun onSeeked(event: PlayerEvent.Seeked) {
        notifyPlayheadChanged(this)
    }

    private fun collectRelayAdEvents() {
        coroutineScope.launch {
            adEventRelay.collector.collect {
                eventEmitter.emit(it)
            }
        }
    }

    private fun onRenderFirstFrame(event: PlayerEvent.RenderFirstFrame) {
        refreshAdSchedule(this)
    }

    private fun updateAdsAtPlayhead(
        isPlaying: Boolean,
        position: Double,
        isNormal: Boolean,
    ) {
        // While the playback mode is blocked, nothing plays or preloads. When playerConfig.j.h is
        // set, ads due now are released, marked DESTROYED and removed from the schedule.
        if (store.playerState.playbackMode.state.value.isPlaybackBlocked()) {
            if (playerConfig.j.h) {
                val start = playhead.value
                for (item in adScheduler.items.value) {
                    if (item.shouldPlay(playhead = position, start = start)) {
                        item.release(adScheduler.releaseHandler)
                        item.status = AdStatus.DESTROYED
                        adScheduler.mutableItems.update { it - item }
                    }
                }
            }
            return
        }

        if (isNormal) {
            // Start loading ads whose preload window has been reached
            for (item in adScheduler.items.value) {
                if (item.status == AdStatus.NOT_LOADED) {
                    val startTime = item.startTime(playhead.value)
                    // With startTime 30 and preloadOffset 5, loading begins once position reaches
                    // 25; items without a start time are skipped.
                    if (startTime != null && position >= startTime - item.adItem.preloadOffset) {
                        adLoader.load(item)
                    }
                }
            }
        }

        if (isPlaying) {
            hasAdAtPlayhead = false
            for (item in adScheduler.items.value) {
                val schedule = item.shouldPlay(
                    playhead = position,
                    start = playhead.value,
                )
                // Progressive ads and module ads (Bitmovin, Interstitial, or IMA sources using the
                // ad module) play whatever the ad container state.
                val progressive = item.owner == CaptureMode.Progressive
                val ima = (item.adItem.sources[item.index] as? ImaSource)?.usesAdModule
                    ?: false
                val moduleAd = item.owner == CaptureMode.Bitmovin || item.owner == CaptureMode.Interstitial || ima
                // Any other due ad plays only if it is skippable with a container set, or
                // non-skippable with none; a due ad failing this stays scheduled.
                if (schedule) {
                    // Other ads only play when the container availability matches the ad's needs
                    if (
                        progressive
                        || moduleAd
                        || item.skippable && adContainer != null
                        || !item.skippable && adContainer == null
                    ) {
                        adScheduler.unschedule(item)
                        adPlayer.play(item)
                        adTracker.track(item)
                    }
                }
            }
            return
        }

        // The due flag uses the store's current time here, not the position that was passed in.
        hasAdAtPlayhead = adScheduler.items.value.any {
            it.shouldPlay(
                playhead = store.playbackState.currentTime.state.value,
                start = playhead.value,
            )
        }
    }

    /**
     * Reads the latest time and activity from the given manager and runs a full evaluation that
     * includes preloading.
     */
    private fun refreshAdSchedule(store: AdManager) {
        val lastPosition = store.store.playbackState.currentTime.state.value
        store.updateAdsAtPlayhead(
            isPlaying = store.store.playbackState.playbackStatus.state.value.isPlaybackActive(),
            position = lastPosition,
            isNormal = true,
        )
    }

    private fun collectRelayAdItems() {
        coroutineScope.launch {
            adEventRelay.adItems.collect { adItem ->
                adScheduler.schedule(adItem)
            }
        }
    }

    /**
     * The old start is the last mirrored playhead and the new start is the store's current time.
     */
    private fun notifyPlayheadChanged(store: AdManager) {
        return store.adTracker.onTimeJump(
            currentStart = store.playhead.value,
            newStart = store.store.playbackState.currentTime.state.value,
        )
    }

    private fun notifyPlayheadUpdated(store: AdManager) {
        return store.adTracker.onTimeJump(
            currentStart = store.playhead.value,
            newStart = store.store.playbackState.currentTime.state.value,
        )
    }

    override fun setAdContainer(container: ViewGroup?) {
        this.adContainer = container
    }

    fun clearAdSchedule() {
        // Scheduler, tracker, loader and due flag are reset together; dropped items are neither
        // released nor given a new status, unlike in the blocked-mode path.
        adScheduler.mutableItems.update { emptyList() }
        adScheduler.eventEmitter.emit(player.event.P("Cleared ad schedule"))
        adTracker.trackedAds.clear()
        adLoader.reset()
        hasAdAtPlayhead = false
    }
}
