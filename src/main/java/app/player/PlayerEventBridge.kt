/*
 * Wraps PlayerImpl, delegates the Player interface to it and turns player and source events into
 * calls on a set of ad event callbacks. The init block registers one EventHandlerAdapter per event
 * type, and the case index picks the handler. Each handler reads videoAdPlayerCallbacks when its
 * event fires, so callbacks added later still receive events. TimeChanged goes to QuartileTracker,
 * which reads the callbacks, time and duration through property references. playAdBreak sets
 * initialized, and the next Play event clears it.
 */
package app.player

import ads.AdEventListener
import app.playback3.DefaultSource
import com.bitmovin.player.api.Player
import com.bitmovin.player.api.event.Event
import com.bitmovin.player.api.event.EventListener
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.event.SourceEvent
import kotlin.reflect.KClass
import r2.r_2

class PlayerEventBridge(val player: PlayerImpl) : Player by player {

    /**
     * Starts true, so the first Play after construction is reported as onPlayFromStart rather than
     * onPlay.
     */
    var initialized = true

    /**
     * Declared before videoAdPlayerCallbacks; this works because the tracker reads the references
     * only when a TimeChanged event arrives, after construction is done.
     */
    val eventDispatcher: QuartileTracker =
        QuartileTracker( // контроллет логики квартилей
            this::videoAdPlayerCallbacks, // передаем функцию подписчиков
            this::currentTime,
            this::duration
        )

    /**
     * += builds a new set, so a loop that is already iterating keeps the old one, and adding the
     * same callback twice leaves a single entry.
     */
    var videoAdPlayerCallbacks: Set<AdEventListener> = emptySet()

    fun addVideoAdPlayerCallback(videoAdPlayerCallback: AdEventListener) {
        videoAdPlayerCallbacks += videoAdPlayerCallback
    }

    fun attachListener(eventListener: EventListener<*>) {
        r_2.f(player, eventListener)
    }

    fun notifyAdsFinished() {
        videoAdPlayerCallbacks.forEach { it.onAdsFinished() }
    }

    /**
     * Runs after the property initializers above, so the callback set and the tracker exist before
     * any listener can fire; the last constructor argument is the adapter case index.
     */
    init {
        on(
            PlayerEvent.Error::class,
            EventHandlerAdapter(1, this, PlayerEventBridge::class.java, "onPlayerError",
                "onPlayerError(Lcom/bitmovin/player/api/event/PlayerEvent\$Error;)V", 0, 3)
        )

        on(
            PlayerEvent.Paused::class,
            EventHandlerAdapter(1, this, PlayerEventBridge::class.java, "onPaused",
                "onPaused(Lcom/bitmovin/player/api/event/PlayerEvent\$Paused;)V", 0, 4)
        )

        on(
            PlayerEvent.Play::class,
            EventHandlerAdapter(1, this, PlayerEventBridge::class.java, "onPlay",
                "onPlay(Lcom/bitmovin/player/api/event/PlayerEvent\$Play;)V", 0, 5)
        )

        on(
            PlayerEvent.Playing::class,
            EventHandlerAdapter(1, this, PlayerEventBridge::class.java, "onPlaying",
                "onPlaying(Lcom/bitmovin/player/api/event/PlayerEvent\$Playing;)V", 0, 6)
        )

        on(
            PlayerEvent.PlaybackFinished::class,
            EventHandlerAdapter(1, this, PlayerEventBridge::class.java, "onPlaybackFinished",
                "onPlaybackFinished(Lcom/bitmovin/player/api/event/PlayerEvent\$PlaybackFinished;)V", 0, 7)
        )

        on(
            SourceEvent.Loaded::class,
            EventHandlerAdapter(1, this, PlayerEventBridge::class.java, "onSourceLoaded",
                "onSourceLoaded(Lcom/bitmovin/player/api/event/SourceEvent\$Loaded;)V", 0, 8)
        )

        on(
            SourceEvent.Error::class,
            EventHandlerAdapter(1, this, PlayerEventBridge::class.java, "onSourceError",
                "onSourceError(Lcom/bitmovin/player/api/event/SourceEvent\$Error;)V", 0, 9)
        )

        on(
            PlayerEvent.TimeChanged::class,
            EventHandlerAdapter(1, this, PlayerEventBridge::class.java, "onTimeChanged",
                "onTimeChanged(Lcom/bitmovin/player/api/event/PlayerEvent\$TimeChanged;)V", 0, 10)
        )

        on(
            PlayerEvent.StallStarted::class,
            EventHandlerAdapter(1, this, PlayerEventBridge::class.java, "onStallStarted",
                "onStallStarted(Lcom/bitmovin/player/api/event/PlayerEvent\$StallStarted;)V", 0, 11)
        )

        // StallEnded maps to case 2, the only index here out of sequence.
        on(
            PlayerEvent.StallEnded::class,
            EventHandlerAdapter(1, this, PlayerEventBridge::class.java, "onStallEnded",
                "onStallEnded(Lcom/bitmovin/player/api/event/PlayerEvent\$StallEnded;)V", 0, 2)
        )
    }

    fun <E : Event> removeListener(eventClass: KClass<E>, action: ((E) -> Unit)?) {
        player.removeListener(eventClass, action)
    }

    fun resetAdState() {
        player.unload(false)
    }

    fun playAdBreak(source: DefaultSource) {
        // Callbacks hear that the break has started before its source is loaded.
        videoAdPlayerCallbacks.forEach { callback ->
            callback.onAdBreakStarted(source.adInfo)
        }

        player.load(source)
        // Set after the load, so the next Play event reports onPlayFromStart with the new source's
        // duration.
        initialized = true
    }

    // lifecycle pauses are not passed on to the wrapped player
    override fun onPause() {}

    // always reported as live
    override val isLive: Boolean
        get() {
            player.isLive
            return true
        }

}
