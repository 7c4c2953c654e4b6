/*
 * Routes one (Any?) -> Unit callback to one of many handlers, chosen by caseIndex, and casts the
 * bound receiver and the argument to the types that case expects. Callers such as
 * PlayerEventBridge create one instance per event, passing the receiver and an index, and then
 * register it as a listener. The FunctionReference base keeps the name and signature. Several
 * indices do the same work, such as 0 and 1, 14 and 17, and 20 and 22. Any index not listed falls
 * to the last branch, which starts playback on an AdPlaybackController2's player. A receiver or
 * argument of the wrong type for its index throws ClassCastException.
 */
package app.player

import ads.AdManager
import ads.AdScheduler2
import ads.AdViewHandler
import ads.AdViewUpdate
import ads.IdleAdState
import ads.playback.AdPlaybackController2
import ads.playback.LoadStateCollector
import app.player.state.PlayerViewModel
import app.player.state2.PlayerEvent as ViewModelEvent
import com.bitmovin.player.api.event.PlayerEvent
import errors.ErrorInfo
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.jvm.internal.FunctionReference
import tasks.PlayerAdManager
import player.event.q0_2

/**
 * caseIndex is fixed at construction, and the receiver handed to FunctionReference is the object
 * each branch casts back to its own type.
 */
@Suppress("RedundantModalityModifier")
final class EventHandlerAdapter(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int, @JvmField val caseIndex : Int) : FunctionReference(arity, receiver, owner, name, signature, flags), (Any?) -> Unit {
    override fun invoke(p1: Any?): Unit {
        when (this.caseIndex) {
            0 -> {
                val errorEvent = p1 as ErrorInfo
                val player = this.receiver as PlayerImpl
                val session = player.session
                // The session is read before posting, so the queued PlayerAdManager carries the
                // session that was current when the error arrived, even if the session changes
                // before the main thread runs it.
                player.mainHandler.post(PlayerAdManager(player, 1, errorEvent, session))
            }
            1 -> {
                val errorEvent = p1 as ErrorInfo
                val player = this.receiver as PlayerImpl
                val session = player.session
                player.mainHandler.post(PlayerAdManager(player, 1, errorEvent, session))
            }
            2 -> {
                // PlayerEventBridge registers this index for StallEnded, and each callback in the
                // set current at dispatch is told once.
                for (callback in (this.receiver as PlayerEventBridge).videoAdPlayerCallbacks) {
                    callback.onStallEnded()
                }
            }
            // PlayerEventBridge registers this index for PlayerEvent.Error.
            3 -> {
                // the callbacks are walked without being notified
                (this.receiver as PlayerEventBridge).videoAdPlayerCallbacks.forEach { }
            }
            4 -> {
                val event = p1 as PlayerEvent.Paused
                for (callback in (this.receiver as PlayerEventBridge).videoAdPlayerCallbacks) {
                    callback.onPaused(event.time)
                }
            }
            5 -> {
                val event = p1 as PlayerEvent.Play
                val bridge = this.receiver as PlayerEventBridge
                for (callback in bridge.videoAdPlayerCallbacks) {
                    // The flag is cleared only after the loop, so every callback in one Play event
                    // sees the same value: with two callbacks and initialized true, both get
                    // onPlayFromStart(duration), and the next Play sends onPlay(time) to both.
                    if (bridge.initialized) {
                        callback.onPlayFromStart(bridge.player.duration)
                        continue
                    }
                    callback.onPlay(event.time)
                }
                bridge.initialized = false
            }
            6 -> {
                val event = p1 as PlayerEvent.Playing
                for (callback in (this.receiver as PlayerEventBridge).videoAdPlayerCallbacks) {
                    callback.onPlaying(event.time)
                }
            }
            7 -> {
                for (callback in (this.receiver as PlayerEventBridge).videoAdPlayerCallbacks) {
                    callback.onPlaybackFinished()
                }
            }
            // PlayerEventBridge registers this index for SourceEvent.Loaded.
            8 -> {
                // the callbacks are walked without being notified
                (this.receiver as PlayerEventBridge).videoAdPlayerCallbacks.forEach { }
            }
            // PlayerEventBridge registers this index for SourceEvent.Error.
            9 -> {
                // the callbacks are walked without being notified
                (this.receiver as PlayerEventBridge).videoAdPlayerCallbacks.forEach { }
            }
            10 -> {
                val event = p1 as PlayerEvent.TimeChanged
                (this.receiver as PlayerEventBridge).eventDispatcher.onEvent(event)
            }
            11 -> {
                for (callback in (this.receiver as PlayerEventBridge).videoAdPlayerCallbacks) {
                    callback.onStallStarted()
                }
            }
            12 -> {
                val event = p1 as ViewModelEvent
                (this.receiver as PlayerViewModel).onEvent(event)
            }
            13 -> {
                val event = p1 as ViewModelEvent
                (this.receiver as PlayerViewModel).onEvent(event)
            }
            14 -> {
                (this.receiver as AdManager).refreshAdSchedule()
            }
            15 -> {
                (this.receiver as AdManager).notifyPlayheadChanged()
            }
            16 -> {
                (this.receiver as AdManager).notifyPlayheadUpdated()
            }
            17 -> {
                (this.receiver as AdManager).refreshAdSchedule()
            }
            18 -> {
                (this.receiver as AdManager).notifyPlayheadChanged()
            }
            19 -> {
                (this.receiver as AdManager).notifyPlayheadUpdated()
            }
            20 -> {
                (this.receiver as AdScheduler2).registerAdObserver()
            }
            21 -> {
                val scheduler = this.receiver as AdScheduler2
                val adBreak = scheduler.activeAdBreak
                // With no active ad break nothing happens; otherwise the break's player is reset
                // before the scheduler's state becomes IdleAdState.
                if (adBreak != null) {
                    adBreak.playerProvider.get().resetAdState()
                    scheduler.adState.setState(IdleAdState)
                }
            }
            22 -> {
                (this.receiver as AdScheduler2).registerAdObserver()
            }
            23 -> {
                val scheduler = this.receiver as AdScheduler2
                val adBreak = scheduler.activeAdBreak
                if (adBreak != null) {
                    adBreak.playerProvider.get().resetAdState()
                    scheduler.adState.setState(IdleAdState)
                }
            }
            24 -> {
                val handler = this.receiver as AdViewHandler
                // The update is posted to the video frame rather than run inside this callback.
                handler.videoFrame.post(AdViewUpdate(true, handler))
            }
            25 -> {
                val event = p1 as q0_2
                (this.receiver as AdViewHandler).videoFrame.setAspectRatio(event.d)
            }
            26 -> {
                val handler = this.receiver as AdViewHandler
                handler.videoFrame.post(AdViewUpdate(true, handler))
            }
            27 -> {
                val event = p1 as q0_2
                (this.receiver as AdViewHandler).videoFrame.setAspectRatio(event.d)
            }
            28 -> {
                val state = p1 as LoadStateCollector
                @Suppress("UNCHECKED_CAST")
                val continuation = this.receiver as Continuation<LoadStateCollector>
                // Resumes the suspended caller, with the collected load state as the result of its
                // suspension.
                continuation.resume(state)
            }
            else -> {
                (this.receiver as AdPlaybackController2).player.play()
            }
        }
    }
}
