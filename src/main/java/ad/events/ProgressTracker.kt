/*
 * Turns player events from eventBus into ad tracking actions sent through channel, tagging each
 * with the ad that channelRef holds at that moment. The init block registers eight listeners and
 * dispose removes the same eight, so the tracker keeps reacting until dispose is called. Progress
 * values go to onProgress, which emits an AdProgress and then any newly reached quartiles.
 * lastProgress and quartilesReached carry state from one call to the next.
 */
package ad.events

import app.util.Disposable
import ad.model.Ad
import app.player.PlayerEventBridge
import app.player.state2.PlayerActionDispatcher
import metadata.DispatchSupplier
import player.event.Buffering
import player.event.ErrorEvent
import player.event.ErrorEvent2
import player.event.LoadedEvent
import player.event.MetadataLoaded
import player.event.Paused
import player.event.Playing
import player.event.TimeChanged

internal class ProgressTracker(
    internal val eventBus: PlayerEventBridge,
    private val channelRef: DispatchSupplier,
    private val stateRef: DispatchSupplier,
    private val channel: PlayerActionDispatcher,
) : Disposable {

    /**
     * Value from the previous onProgress call; null until the first call that has an ad and a
     * positive duration.
     */
    internal var lastProgress: Double? = null
    /**
     * Insertion order, First through Completed, is the order in which onProgress checks and fires
     * quartiles.
     */
    internal val quartilesReached: MutableMap<QuartileType, Boolean> =
        mutableMapOf(
            QuartileType.First to false,
            QuartileType.Second to false,
            QuartileType.Third to false,
            QuartileType.Completed to false,
        )
    /**
     * startListener sets this after its first Started; nothing in this class clears it.
     */
    internal var initialized = false

    private val startListener = PlayerEventHandler<Playing> {
        if (!initialized) {
            channel.invoke(Started(currentAd()))
            initialized = true
        }
    }

    private val pauseListener = PlayerEventHandler<Buffering> {
        channel.invoke(player.event.Paused(currentAd()))
    }

    private val resumeListener = PlayerEventHandler<TimeChanged> {
        // Fires on every TimeChanged once progress has moved past zero, not only after a pause.
        if (lastProgress != null && lastProgress != 0.0) {
            channel.invoke(Resumed(currentAd()))
        }
    }

    private val completeListener = PlayerEventHandler<LoadedEvent> {
        channel.invoke(DispatchState(currentAd()))
    }

    private val skipListener = PlayerEventHandler<MetadataLoaded> {
        channel.invoke(Skipped(currentAd()))
    }

    private val adStartListener = PlayerEventHandler<Paused> {
        channel.invoke(DispatchState(currentAd()))
    }

    /**
     * ErrorEvent and ErrorEvent2 each carry a value that onProgress treats as the playback
     * position.
     */
    private val firstQuartileListener = PlayerEventHandler<ErrorEvent> {
        onProgress(it.value)
    }

    private val midpointListener = PlayerEventHandler<ErrorEvent2> {
        onProgress(it.value)
    }

    init {
        eventBus.addListener(Paused::class, adStartListener)
        eventBus.addListener(Buffering::class, pauseListener)
        eventBus.addListener(Playing::class, startListener)
        eventBus.addListener(LoadedEvent::class, completeListener)
        eventBus.addListener(MetadataLoaded::class, skipListener)
        eventBus.addListener(ErrorEvent::class, firstQuartileListener)
        eventBus.addListener(ErrorEvent2::class, midpointListener)
        eventBus.addListener(TimeChanged::class, resumeListener)
    }

    fun onProgress(value: Double) {
        val ad = currentAd() ?: return

        // A zero or negative duration skips the whole update, leaving lastProgress unchanged.
        val duration = eventBus.player.duration.takeIf { it > 0 } ?: return
        // Built before lastProgress is updated, so it carries both the previous and the new value.
        val event = AdProgress(ad, lastProgress, value, duration)
        channel(event)
        val progress = value / duration
        // Example: with duration 100 and a jump from 10 to 80, progress is 0.8, so First, Second
        // and Third fire in that order and Completed stays false.
        quartilesReached.keys.forEach { quartileType ->
            // Fraction of the duration at which each quartile is reached.
            val quartileThreshold = when(quartileType) {
                QuartileType.First -> 0.25
                QuartileType.Second -> 0.50
                QuartileType.Third -> 0.75
                QuartileType.Completed -> 1.0
            }
            // Dropping below a threshold, as after seeking back, re-arms that quartile so it can
            // fire again.
            if (progress < quartileThreshold) {
                quartilesReached[quartileType] = false
            } else if (quartilesReached[quartileType] != true) {
                quartilesReached[quartileType] = true
                val progressEvent = Quartile(ad, quartileType)
                channel(progressEvent)
            }
        }
        // Updated only after all events are sent, so the next AdProgress sees this as the previous
        // value.
        lastProgress = value
    }

    /**
     * Read fresh on each call, so events follow whatever ad channelRef's target holds at that
     * moment.
     */
    private fun currentAd(): Ad? {
        return channelRef.target.currentAd
    }

    /**
     * Removes exactly the listeners that init added.
     */
    override fun dispose() {
        eventBus.apply {
            removeListener(adStartListener)
            removeListener(pauseListener)
            removeListener(startListener)
            removeListener(completeListener)
            removeListener(skipListener)
            removeListener(firstQuartileListener)
            removeListener(midpointListener)
            removeListener(resumeListener)
        }
    }
}
