/*
 * Routes a one-argument function-reference call to one of many handlers, chosen by the integer id
 * fixed when the reference is built. The handlers cover navigation, onboarding, settings, splash,
 * playback sessions, player events, Compose interop focus and session replay. invoke casts the
 * bound receiver and the incoming argument to the types that id expects, so a mismatched pair
 * fails with ClassCastException. Most branches return Unit; the focus branches return a
 * FocusRequester and the replay branches return the serialized value. Several handlers update
 * view-model state through compare-and-set retry loops and then report analytics through
 * Analytics.tracker().
 */
package app.home

import analytics.Analytics
import android.view.FocusFinder
import android.view.View
import android.view.ViewGroup
import android.graphics.Rect
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.node.requireView
import app1001.common.domain.model.Asset
import app.navigation.AppNavigator
import app.category.ui.CategoryEvent
import app.category.ui.onEvent
import app.category.ui.CategoryViewModel
import com.amplitude.android.sessionreplay.SessionReplay
import com.bitmovin.player.api.advertising.AdvertisingConfig
import com.google.android.exoplayer2.source.BehindLiveWindowException
import error.ErrorAction
import event.EventAction
import label.LabelAction
import app.cache.flow.UnknownState as Offline
import app.onboarding.FinishOnboarding
import app.onboarding.OnOnboardingContinueClicked
import app.onboarding.OnOnboardingSeePlansClicked
import app.onboarding.OnOnboardingSkipOrStartWatchingEvent
import app.onboarding.OnboardingEvent
import app.onboarding.OnboardingViewModel
import app.onboarding.OpenPlans
import org.json.JSONObject
import app.player.state2.PlayerCommandClose as ClosePlayer
import app.player.state2.ConnectionErrorState
import player.PlayerAction
import app.player.state2.FlagState as PlayerErrorState
import player.PlayerEventListener
import app.player.state2.SyncPlayerForLiveState
import app.player.state2.UnknownErrorState
import player.event.AdBreakFinished
import com.bitmovin.player.api.event.PlayerEvent.AdFinished
import player.event.AdStarted
import com.bitmovin.player.api.event.PlayerEvent
import player.event.Paused
import player.event.PlaybackEndedEvent
import player.event.ReadyEvent as PlayerReady
import player.event.Playing
import player.event.TimeChanged
import session.PlaybackSessionController
import session.SessionRunnable
import settings.SettingsEvent
import app.settings.SettingsViewModel
import splash.SplashEvent
import splash.SplashState
import splash.SplashStateObserver
import splash.VisibilityHandler
import timber.log.Timber
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.util.zip.Deflater
import app.replay.JsonSerializer
import app.replay.ReplayEvent
import app.replay.WebViewSessionContext
import ads2.AdBreak

/**
 * Bound function reference that dispatches to one of several target methods, selected by [id].
 */
class ReferenceInvoker(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int,     val id:Int) : kotlin.jvm.internal.FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), (Any?) -> Any? {

    /**
     * Binds a WebViewSessionContext as receiver with arity 1 and id 15, so every call goes to the
     * branch that hands the argument to the context's a callback as a one-element list; the name
     * and signature strings only feed FunctionReferenceImpl's reference metadata.
     */
    constructor(store: WebViewSessionContext) : this(
        1,
        store,
        WebViewSessionContext::class.java,
        "storeEvent",
        "storeEvent(Lcom/amplitude/sessionreplay/transform/rrweb/RREvent;)V",
        0,
        15
    )

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        // Ids 0 to 3 all open the asset detail screen, 8, 10 and 12 share one handler, and 9 and
        // 11 share another; any id not listed, including negative ones, falls to the else branch
        // and is treated as a TimeChanged event.
        return when(id){
            0 -> {
                (receiver as AppNavigator).navigateToDetail(p1 as Asset)
                Unit
            }
            1 -> {
                (receiver as AppNavigator).navigateToDetail(p1 as Asset)
                Unit
            }
            2 -> {
                (receiver as AppNavigator).navigateToDetail(p1 as Asset)
                Unit
            }
            3 -> {
                (receiver as AppNavigator).navigateToDetail(p1 as Asset)
                Unit
            }
            4 -> {
                (receiver as CategoryViewModel).onEvent(p1 as CategoryEvent)
                Unit
            }
            5 -> {
                onOnboardingEvent(p1 as OnboardingEvent, receiver as OnboardingViewModel)
                Unit
            }
            6 -> {
                onSettingsEvent(p1 as SettingsEvent, receiver as SettingsViewModel)
                Unit
            }
            7 -> {
                p1 as AdBreak
                // The bound receiver (shrunk androidx.core.view.h_2, an SDK-internal class) is only
                // required to be there; its type has no counterpart in the SDK stand-in.
                requireNotNull(receiver)
                val creator = AdvertisingConfig.CREATOR
                true
            }
            8 -> {
                onPlaybackFinished(p1 as PlaybackEndedEvent, receiver as PlaybackSessionController)
                Unit
            }
            9 -> {
                onPlayerReady(p1 as PlayerReady, receiver as PlaybackSessionController)
                Unit
            }
            10 -> {
                onPlaybackFinished(p1 as PlaybackEndedEvent, receiver as PlaybackSessionController)
                Unit
            }
            11 -> {
                onPlayerReady(p1 as PlayerReady, receiver as PlaybackSessionController)
                Unit
            }
            12 -> {
                onPlaybackFinished(p1 as PlaybackEndedEvent, receiver as PlaybackSessionController)
                Unit
            }
            // Returns the FocusRequester chosen for the interop view rather than Unit, and 14 does
            // the same for leaving it.
            13 -> onFocusEnter(p1 as FocusDirection, receiver as Modifier.Node)
            14 -> onFocusExit(p1 as FocusDirection, receiver as Modifier.Node)
            15 -> {
                (receiver as WebViewSessionContext).a.invoke(listOf(p1 as ReplayEvent))
                Unit
            }
            // Returns the deflated, JSON-quoted string built by serializeEvent.
            16 -> serializeEvent(p1 as ReplayEvent, receiver as JsonSerializer)
            17 -> {
                (receiver as SessionReplay).storeEventsForSessionInBackgroundQueue(p1 as List<ReplayEvent>)
                Unit
            }
            18 -> (receiver as SessionReplay).eventToJson(p1 as ReplayEvent)
            19 -> {
                // This branch has no effect beyond the casts.
                p1 as SplashState
                receiver as SplashStateObserver
                Unit
            }
            20 -> {
                onEvent(p1 as SplashEvent, receiver as VisibilityHandler)
                Unit
            }
            21 -> {
                p1 as Playing
                val listener = receiver as PlayerEventListener
                // Playing only records an analytics action for the listener's view model; unlike
                // Paused, it does not touch the UI state.
                Analytics.tracker().track(PlayerAction(listener.viewModel, 10))
                Unit
            }
            22 -> {
                onPaused(p1 as Paused, receiver as PlayerEventListener)
                Unit
            }
            23 -> {
                val warning = p1 as PlayerEvent.Warning
                receiver as PlayerEventListener
                Timber.tag("brightcove_warning")
                // Warnings are only logged at debug level and change no state.
                Timber.d("Error code: ${warning.code}, message: ${warning.message}")
                Unit
            }
            24 -> {
                onError(p1 as PlayerEvent.Error, receiver as PlayerEventListener)
                Unit
            }
            25 -> {
                onAdStarted(p1 as AdStarted, receiver as PlayerEventListener)
                Unit
            }
            // Ad-finished here and ad-break-finished in the next branch both go through hideAd, so
            // either event clears the ad flags.
            26 -> {
                p1 as AdFinished
                hideAd(receiver as PlayerEventListener)
                Unit
            }
            27 -> {
                p1 as AdBreakFinished
                hideAd(receiver as PlayerEventListener)
                Unit
            }
            28 -> {
                onPlaybackFinished(p1 as PlaybackEndedEvent, receiver as PlayerEventListener)
                Unit
            }
            else -> {
                onTimeChanged(p1 as TimeChanged, receiver as PlayerEventListener)
                Unit
            }
        }
    }

    private fun onOnboardingEvent(event: OnboardingEvent, viewModel: OnboardingViewModel) {
        // See-plans is matched by equality with a single object, while the other two cases are
        // type checks; an onboarding event matching none of them is ignored.
        if (event == OnOnboardingSeePlansClicked) {
            viewModel.sendAction(OpenPlans)
            Analytics.tracker().track(LabelAction("see plans", 4))
        } else if (event is OnOnboardingSkipOrStartWatchingEvent) {
            // FinishOnboarding is emitted on the view model's actions before any tracking, for
            // both skip and start watching.
            viewModel.emit(viewModel.actions, FinishOnboarding)
            // Start watching tracks a fixed label, while skip tracks the event's own label with a
            // different code.
            if (event.isStartWatching) {
                Analytics.tracker().track(LabelAction("start watching", 4))
            } else {
                Analytics.tracker().track(LabelAction(event.label, 5))
            }
        } else if (event is OnOnboardingContinueClicked) {
            Analytics.tracker().track(EventAction(event, 22))
        }
    }

    private fun onSettingsEvent(event: SettingsEvent, viewModel: SettingsViewModel) {
        // Any other SettingsEvent is ignored; only showDialog changes, and the rest of the state
        // is copied as it was.
        if (event == SettingsEvent.DialogRequested) {
            // Retry until the state update wins the compare-and-set.
            while (true) {
                val flow = viewModel.uiState
                val value = flow.value
                if (flow.compareAndSet(value, value.copy(showDialog = true))) break
            }
        }
    }

    private fun onPlaybackFinished(event: PlaybackEndedEvent, controller: PlaybackSessionController) {
        // stop(true) runs only while isActive() reports true, so an end event for an inactive
        // controller does nothing.
        if (controller.isActive()) {
            controller.stop(true)
        }
    }

    private fun onPlayerReady(event: PlayerReady, controller: PlaybackSessionController) {
        // The session work does not run inline: a SessionRunnable built from the controller's
        // playback is queued on the controller's handler and runs when that handler gets to it.
        controller.handler.post(SessionRunnable(controller.playback, 1))
    }

    @OptIn(ExperimentalComposeUiApi::class)
    private fun onFocusEnter(direction: FocusDirection, node: Modifier.Node): Any {
        val view = focusGroupHelper("getView", node) as View
        // If the interop view already holds focus, or a descendant does, Compose is left to
        // continue with Default.
        return if (!view.isFocused && !view.hasFocus()) {
            val hostView = node.requireView()
            val focusOwner = hostView.javaClass.getMethod("getFocusOwner").invoke(hostView)
            // The Compose focus owner's currently focused rect is the search origin; on success
            // Default lets Compose proceed, otherwise Cancel stops Compose's own focus move.
            if (requestInteropFocus(view, direction.toAndroidDirection(), focusGroupHelper("getCurrentlyFocusedRect", focusOwner, hostView, view) as Rect)) FocusRequester.Default else FocusRequester.Cancel
        } else {
            FocusRequester.Default
        }
    }

    @OptIn(ExperimentalComposeUiApi::class)
    private fun onFocusExit(direction: FocusDirection, node: Modifier.Node): Any {
        val view = focusGroupHelper("getView", node) as View
        // If the interop view holds no focus there is nothing to move out of, so Compose proceeds
        // normally.
        if (!view.hasFocus()) {
            return FocusRequester.Default
        }
        val hostView = node.requireView()
        val focusOwner = hostView.javaClass.getMethod("getFocusOwner").invoke(hostView)
        if (view !is ViewGroup) {
            // A view that is not a ViewGroup has no children to move between, so leaving it hands
            // focus back to the host view; check throws IllegalStateException if the host refuses.
            check(hostView.requestFocus()) { "host view did not take focus" }
            return FocusRequester.Default
        }
        val rect = focusGroupHelper("getCurrentlyFocusedRect", focusOwner, hostView, view) as Rect
        // Enter and Exit have no Android direction, so a fixed fallback direction is used for the
        // search.
        val androidDirection = direction.toAndroidDirection() ?: 130
        val finder = FocusFinder.getInstance()
        // The focused child is read by reflection from the node; with a child the search starts
        // from that view, and without one it starts from the focused rect.
        val focused = node.javaClass.getMethod("getFocusedChild").apply { isAccessible = true }.invoke(node) as View?
        val next = if (focused != null) {
            finder.findNextFocus(hostView as ViewGroup, focused, androidDirection)
        } else {
            finder.findNextFocusFromRect(hostView as ViewGroup, rect, androidDirection)
        }
        // If the next target lies inside the interop view, focus moves there and Cancel keeps
        // Compose from moving focus out; otherwise focus returns to the host and Compose
        // continues.
        return if (next != null && focusGroupHelper("containsDescendant", view, next) as Boolean) {
            next.requestFocus(androidDirection, rect)
            FocusRequester.Cancel
        } else {
            check(hostView.requestFocus()) { "host view did not take focus" }
            FocusRequester.Default
        }
    }

    // Ids 13/14 are compose-ui's interop focus node (FocusGroupPropertiesNode, private to
    // compose-ui) bound to its onEnter/onExit. The private helpers of FocusGroupNode.android.kt
    // (getView, getCurrentlyFocusedRect, containsDescendant) are reached through the file's public
    // synthetic accessors, and the owner's focusOwner and requestInteropFocus (internal) by name.
    private fun focusGroupHelper(name: String, vararg args: Any?): Any? =
        Class.forName("androidx.compose.ui.viewinterop.FocusGroupNode_androidKt").methods
            .first { it.name == "access$$name" }.invoke(null, *args)

    /**
     * The direction parameter is looked up as boxed Integer so that a null direction for Enter or
     * Exit can pass through the reflective call.
     */
    private fun requestInteropFocus(view: View, direction: Int?, rect: Rect?): Boolean =
        Class.forName("androidx.compose.ui.focus.FocusInteropUtils_androidKt")
            .getMethod("requestInteropFocus", View::class.java, Integer::class.java, Rect::class.java)
            .invoke(null, view, direction, rect) as Boolean

    // compose-ui's toAndroidFocusDirection (internal): the Android focus direction, null for Enter/Exit.
    private fun FocusDirection.toAndroidDirection(): Int? = when (this) {
        FocusDirection.Up -> View.FOCUS_UP
        FocusDirection.Down -> View.FOCUS_DOWN
        FocusDirection.Left -> View.FOCUS_LEFT
        FocusDirection.Right -> View.FOCUS_RIGHT
        FocusDirection.Next -> View.FOCUS_FORWARD
        FocusDirection.Previous -> View.FOCUS_BACKWARD
        else -> null
    }

    // Serializes the event, tags it with a format version and returns it deflated as a JSON string.
    private fun serializeEvent(event: ReplayEvent, serializer: JsonSerializer): String {
        val gson = serializer.gson
        val json = JSONObject(gson.toJson(event))
        // JSONObject.put replaces any existing v key, so the tag always holds this value even if
        // the event serialized its own v.
        json.put("v", "v1")
        val text = json.toString()
        val bytes = text.toByteArray(Charset.forName("UTF-8"))
        // The output buffer is four times the input size, and deflate returns the number of bytes
        // it wrote; for example, 100 input bytes give a 400-byte buffer, and if 60 bytes are
        // written, copyOfRange keeps exactly those 60.
        val buffer = ByteArray(bytes.size * 4)
        val deflater = Deflater()
        deflater.setInput(bytes)
        deflater.finish()
        val compressed = buffer.copyOfRange(0, deflater.deflate(buffer))
        // ISO-8859-1 maps each byte value 0 to 255 to one char, so the compressed bytes survive as
        // a string; Gson then writes that string as a quoted, escaped JSON string.
        return gson.toJson(String(compressed, StandardCharsets.ISO_8859_1))
    }

    private fun onEvent(event: SplashEvent, handler: VisibilityHandler) {
       // Only AnimationCompleted reaches the handler; other splash events are dropped.
       if (event == SplashEvent.AnimationCompleted)  handler.setAnimationCompleted()
    }

    private fun onPaused(event: Paused, listener: PlayerEventListener) {
        val viewModel = listener.viewModel
        // The safe call skips cancel when there is no job, and the field is cleared afterwards in
        // either case.
        viewModel.progressJob?.cancel(null)
        viewModel.progressJob = null
        while (true) {
            val flow = viewModel.uiStateFlow
            val value = flow.value
            // isPlaying is read from the player again on each retry instead of being forced to
            // false.
            if (flow.compareAndSet(value, value.copy(isPlaying = viewModel.player.isPlaying))) break
        }
        Analytics.tracker().track(PlayerAction(viewModel, 2))
        Analytics.tracker().track(PlayerAction(viewModel, 3))
    }

    private fun onError(event: PlayerEvent.Error, listener: PlayerEventListener) {
        val viewModel = listener.viewModel
        val message = event.message
        // event.data becomes the cause only when it is a Throwable; otherwise the cause is null
        // and the live-window check below cannot match.
        val exception: Throwable = Exception(message, event.data as? Throwable)
        Timber.tag("brightcove_error")
        Timber.d("Error code: ${event.code}, message: $message, data: ${event.data}")
        while (true) {
            val flow = viewModel.errorState
            val value = flow.value
            val isLive = viewModel.getUiState().value.isLive
            val isOffline = viewModel.networkState.value is Offline
            var newState: PlayerErrorState = UnknownErrorState.INSTANCE
            // The live-window cause takes priority, so a BehindLiveWindowException while offline
            // still gives SyncPlayerForLiveState; otherwise offline gives ConnectionErrorState,
            // and anything else UnknownErrorState.
            if (exception.cause is BehindLiveWindowException) {
                newState = SyncPlayerForLiveState.INSTANCE
            } else if (isOffline) {
                newState = ConnectionErrorState.INSTANCE
            }
            // The state is recomputed from fresh flow values on each retry, so a network change
            // between attempts is picked up.
            if (flow.compareAndSet(value, newState)) break
        }
        // The error is tracked once, only after the state update has gone through.
        Analytics.tracker().track(ErrorAction(19, viewModel, event))
    }

    private fun onAdStarted(event: AdStarted, listener: PlayerEventListener) {
        // An ad with any skip offset, for example five seconds, gives 1; a null skipOffset gives
        // 0.
        val skippable = if (event.skipOffset == null) 0 else 1
        val flow = listener.viewModel.uiStateFlow
        while (true) {
            val value = flow.value
            // adMetadata is reset to null for each new ad, while the state's other fields are
            // carried over.
            val updated = value.copy(
                isAdPlaying = true,
                isAdVisible = true,
                adDuration = event.duration,
                adSkippable = skippable,
                adMetadata = null
            )
            if (flow.compareAndSet(value, updated)) break
        }
    }

    private fun hideAd(listener: PlayerEventListener) {
        val flow = listener.viewModel.uiStateFlow
        while (true) {
            val value = flow.value
            // Only the two ad flags change; duration, skippability and metadata keep their last
            // values.
            if (flow.compareAndSet(value, value.copy(isAdPlaying = false, isAdVisible = false))) break
        }
    }

    private fun onPlaybackFinished(event: PlaybackEndedEvent, listener: PlayerEventListener) {
        val viewModel = listener.viewModel
        // The end of playback is tracked before deciding whether to continue or close.
        Analytics.tracker().track(PlayerAction(viewModel, 5))
        val media = viewModel.getUiState().value.media
        // A null media closes the player just as the last item does; playNext(0) is called only
        // when hasNext() is true.
        if (media != null && media.hasNext()) {
            viewModel.playNext(0)
        } else {
            viewModel.handleCommand(ClosePlayer)
        }
    }

    private fun onTimeChanged(event: TimeChanged, listener: PlayerEventListener) {
        val position = event.time.toLong()
        val viewModel = listener.viewModel
        // The position is stored as a string in trackingParams before the two tracking calls that
        // receive the same view model.
        viewModel.trackingParams["position"] = position.toString()
        Analytics.tracker().track(PlayerAction(viewModel, 6))
        Analytics.tracker().track(PlayerAction(viewModel, 7))
    }
}
