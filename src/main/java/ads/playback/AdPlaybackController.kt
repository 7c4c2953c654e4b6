/*
 * Follows one linear ad's playback and turns player callbacks into ad lifecycle events.
 * CallbackRef listeners route player errors, the end of playback and the playing callback to the
 * three handlers. removeListeners detaches them from player and playerEvents and clears both
 * fields. onPlaying records the running ad in the NodeHolder's adState and emits AdStartedEvent,
 * while failures and completion go to eventsHandler.
 */
package ads.playback

import adevents.AdEventConsumer
import adsources.toAdSourceType
import app.player.PlayerEventBridge
import disposables.AdEventListenerOwner
import app.subscription2.EventEmitter
import errors.ErrorInfo
import player.event.AdFinishedEvent
import events.AdStartedEvent
import holders.NodeHolder
import listeners.AdStateListener
import app.playback3.PlayerSource
import app.player.state3.PlayerStore
import vast.LinearAd

class AdPlaybackController(
    val player: PlayerEventBridge,
    val eventHandler: NodeHolder,
    val store: PlayerStore,
    val adEventConsumer: AdEventConsumer,
) : AdEventListenerOwner {

    /**
     * Null before an ad is set and after removeListeners, so the error and playing handlers become
     * no-ops once the listeners are gone.
     */
    var currentAd: LinearAd? = null
    var playerEvents: PlayerSource? = null
    /**
     * Set by onPlaying; onAdPlaybackError reports AdSourceEvent when it is true and AdBreakEvent
     * when it is false.
     */
    var adStarted = false
    /**
     * Receives error and completion events; the default drops them until a caller replaces it.
     */
    var eventsHandler: (Any) -> Unit = {}

    override fun dispose() {
        removeListeners()
        player.resetAdState()
    }

    fun removeListeners() {
        // Each removal builds a fresh reference, so matching depends on function-reference
        // equality (receiver, owner, name, signature) rather than on identity.
        playerEvents?.removeListener(
            CallbackRef(
                1,
                this,
                AdPlaybackController::class.java,
                "onAdSourceLoaded",
                "onAdSourceLoaded(Lcom/bitmovin/player/api/event/SourceEvent\$Loaded;)V",
                0,
                4,
            ),
        )
        this.playerEvents?.removeListener(
            CallbackRef(
                1,
                this,
                AdPlaybackController::class.java,
                "onAdPlaybackError",
                "onAdPlaybackError(Lcom/bitmovin/player/api/deficiency/ErrorEvent;)V",
                0,
                5,
            ),
        )
        player.removeListener(
            CallbackRef(
                1,
                this,
                AdPlaybackController::class.java,
                "onPlaybackFinished",
                "onPlaybackFinished(Lcom/bitmovin/player/api/event/PlayerEvent\$PlaybackFinished;)V",
                0,
                6,
            ),
        )
        player.removeListener(
            CallbackRef(
                1,
                this,
                AdPlaybackController::class.java,
                "onAdPlaybackError",
                "onAdPlaybackError(Lcom/bitmovin/player/api/deficiency/ErrorEvent;)V",
                0,
                7,
            ),
        )
        player.removeListener(
            CallbackRef(
                1,
                this,
                AdPlaybackController::class.java,
                "onPlaying",
                "onPlaying(Lcom/bitmovin/player/api/event/PlayerEvent\$Playing;)V",
                0,
                8,
            ),
        )
        currentAd = null
        this.playerEvents = null
    }

    fun onAdPlaybackError(errorInfo: ErrorInfo) {
        // Guarded by currentAd, and removeListeners clears it first, so a second error is not
        // reported twice.
        if (this.currentAd != null) {
            removeListeners()
            val error = errorInfo
            eventsHandler(
                if (adStarted) {
                    AdSourceEvent(error)
                } else {
                    AdBreakEvent(error)
                },
            )
        }
    }

    fun onPlaybackFinished() {
        removeListeners()
        player.resetAdState()
        val holder = eventHandler
        val state = holder.adState as AdPlaybackState?
        val runningAd = state?.runningAd
        if (runningAd != null) {
            val finished = AdFinishedEvent(runningAd.ad)
            (holder.eventEmitter as EventEmitter).emit(finished)
            holder.clearRunningAd()
        }
        // AdCompleted is sent even when no running ad was found in adState.
        eventsHandler(AdCompleted)
    }

    fun onPlaying() {
        // Ignored when no ad is active, for example after removeListeners has cleared currentAd.
        val ad = this.currentAd ?: return
        adStarted = true
        val timeOffset = (store.playbackState.currentTime.flow.value as Number).toDouble()
        val duration = player.delegate.duration
        val skipOffset = ad.skipOffset()
        val holder = eventHandler
        val state = holder.adState as AdPlaybackState?
        if (state != null) {
            // A previous running ad is cleared before the new one is recorded, so only one
            // RunningAd is held at a time.
            if (state.runningAd != null) {
                holder.clearRunningAd()
            }
            val listener = AdStateListener(holder, 1)
            val bridge = holder.player as PlayerEventBridge
            bridge.listeners = (bridge.listeners as Set<*>) + listener
            holder.adState = state.copy(runningAd = RunningAd(ad, listener))
            val adBreak = state.adBreak
            val source = adBreak.sources.firstOrNull()
            // The type comes from the break's first source only; with no sources it is null.
            val type = if (source != null) toAdSourceType(source) else null
            val clickThroughUrl = ad.clickThroughUrl()
            // Without a skip offset, the ad becomes skippable only at its end: a null skipOffset
            // with a duration of 30.0 gives 30.0.
            val effectiveSkipOffset = skipOffset ?: duration
            // indexOf returns -1 when the ad is not found among the schedule's ads.
            val indexInQueue = state.schedule.ads().indexOf(ad)
            val started = AdStartedEvent(
                type,
                clickThroughUrl,
                indexInQueue,
                duration,
                timeOffset,
                adBreak.position,
                effectiveSkipOffset,
                ad,
            )
            (holder.eventEmitter as EventEmitter).emit(started)
        }
    }
}
