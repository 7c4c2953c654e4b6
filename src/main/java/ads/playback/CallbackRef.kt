/*
 * Routes listener callbacks to handlers on several receiver types through one function-reference
 * class. Each CallbackRef is bound to a receiver and carries a caseId. invoke casts the receiver
 * to the type that case expects and forwards the argument, cast to that case's event type. Cases
 * up to 8 drive AdPlaybackController, 10 handles ad clicks through WeakAdRefs, 11 builds an OkHttp
 * client from HttpClientFactory, 12 drives ContentViewModel, and the rest feed
 * BitmovinPlayerAdapter.
 */
package ads.playback

import adevents.AdClickAction
import analytics.BitmovinPlayerAdapter
import android.util.Log
import androidx.lifecycle.viewModelScope
import com.bitmovin.player.api.advertising.AdvertisingConfig
import content.ContentAction
import content.ContentViewModel
import content.RefreshAction
import content.SelectAction
import errors.ErrorInfo
import events.AdBreakFinishedEvent
import events.AdBreakStartedEvent
import events.AdClickedEvent
import events.DroppedVideoFramesEvent
import events.PlayerErrorEvent
import events.SeekEvent
import events.SourceErrorEvent
import events.TimeChangedEvent
import events.VideoPlaybackQualityChangedEvent
import http.HttpClientFactory
import io.sentry.android.core.SentryLogcatAdapter
import kotlinx.coroutines.launch
import logging.LogLevel
import network.TimeoutSettings
import okhttp3.Dispatcher
import okhttp3.OkHttpClient
import okhttp3.internal.Util
import settings.LogConfig
import tracking.PlaybackState
import vast.LinearAd
import warnings.emitWarning
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.FunctionReferenceImpl

// Bound function reference used as a listener; caseId selects the handler that runs.
class CallbackRef(
    arity: Int,
    receiver: Any?,
    receiverClass: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val caseId: Int,
) : FunctionReferenceImpl(arity, receiver, receiverClass, name, signature, flags), (Any?) -> Any? {

    /**
     * Any caseId without a branch of its own, including negatives and values above 28, falls to
     * the final branch and calls onStallEnded. A receiver of the wrong type for its case throws
     * ClassCastException.
     */
    override fun invoke(p: Any?): Any? =
        when (caseId) {
            // Four ids share the error handler, which does nothing unless the controller still has
            // a current ad.
            0, 2, 5, 7 -> {
                val errorInfo = p as ErrorInfo
                (receiver as AdPlaybackController).onAdPlaybackError(errorInfo)
                Unit
            }
            // Both ids end the ad: listeners are detached, the bridge's ad state is reset and
            // AdCompleted is sent.
            1, 6 -> {
                (receiver as AdPlaybackController).onPlaybackFinished()
                Unit
            }
            3, 8 -> {
                (receiver as AdPlaybackController).onPlaying()
                Unit
            }
            // Resumes the controller's player and ignores the argument.
            4 -> {
                (receiver as AdPlaybackController).player.play()
                Unit
            }
            9 -> {
                receiver as androidx.core.view.h_2
                AdvertisingConfig.CREATOR
                true
            }
            10 -> {
                val clickedAd = p as LinearAd
                val refs = receiver as WeakAdRefs
                // Weak references let the click listener outlive the consumer and emitter; if
                // either has been collected, the click is dropped silently.
                val eventConsumer = refs.adEventConsumerRef.get()
                    ?: return Unit
                val eventEmitter = refs.eventEmitterRef.get()
                    ?: return Unit
                val currentAd = eventConsumer.currentAd
                // Only a click on the consumer's current ad posts AdClickAction and emits
                // AdClickedEvent; any other click only emits a warning.
                if (currentAd?.id != clickedAd.id) {
                    emitWarning(eventEmitter, "Clicked ad ${clickedAd.id} is not active")
                } else {
                    eventConsumer.post(AdClickAction(clickedAd))
                    eventEmitter.emit(AdClickedEvent(clickedAd.clickThroughUrl()))
                }
                Unit
            }
            // Unlike most cases, this one returns a value: a new OkHttpClient rather than Unit.
            11 -> {
                val timeouts = p as TimeoutSettings?
                val config = (receiver as HttpClientFactory).config
                // newBuilder copies the base client's settings, and the fresh Dispatcher keeps
                // this client's request queue and limits apart from the base client's.
                val builder = HttpClientFactory.baseClient.newBuilder().dispatcher(Dispatcher())
                // Factory config is applied first; the timeout writes below come after it, so they
                // win wherever both set the same field.
                config.configure(builder)
                // A null TimeoutSettings, or null fields inside it, leaves the builder as config
                // left it.
                if (timeouts != null) {
                    // Long.MAX_VALUE stands for no timeout, which OkHttp expresses as 0.
                    timeouts.callTimeout?.let {
                        val millis = it.toLong()
                        builder.a(if (millis == Long.MAX_VALUE) 0L else millis, TimeUnit.MILLISECONDS)
                    }
                    timeouts.socketTimeout?.let {
                        val millis = it.toLong()
                        val timeout = if (millis == Long.MAX_VALUE) 0L else millis
                        val unit = TimeUnit.MILLISECONDS
                        // The one socket timeout value is converted by Util.b and written to both
                        // x and y, so the two always match.
                        builder.x = Util.b(timeout, unit)
                        builder.y = Util.b(timeout, unit)
                    }
                }
                OkHttpClient(builder)
            }
            12 -> {
                val action = p as ContentAction
                val vm = receiver as ContentViewModel
                // RefreshAction is matched by equality and SelectAction by type; any other action
                // is ignored. Work runs in viewModelScope, so it is cancelled along with the view
                // model.
                if (action == RefreshAction) {
                    vm.viewModelScope.launch { vm.refresh() }
                } else if (action is SelectAction) {
                    vm.viewModelScope.launch { vm.select(action.item) }
                }
                Unit
            }
            13 -> {
                (receiver as BitmovinPlayerAdapter).onPlaybackFinished()
                Unit
            }
            14 -> {
                val event = p as AdBreakStartedEvent
                (receiver as BitmovinPlayerAdapter).onAdBreakStarted(event)
                Unit
            }
            15 -> {
                val event = p as AdBreakFinishedEvent
                (receiver as BitmovinPlayerAdapter).onAdBreakFinished(event)
                Unit
            }
            16 -> {
                val event = p as DroppedVideoFramesEvent
                val adapter = receiver as BitmovinPlayerAdapter
                // Failures while adding dropped frames are logged through SentryLogcatAdapter and
                // not rethrown, so a failure in the update does not reach the caller.
                try {
                    adapter.droppedFrames += event.droppedFrames
                } catch (e: Exception) {
                    SentryLogcatAdapter.e("BitmovinPlayerAdapter", e.message, e)
                }
                Unit
            }
            17 -> {
                val event = p as VideoPlaybackQualityChangedEvent
                (receiver as BitmovinPlayerAdapter).onVideoPlaybackQualityChanged(event)
                Unit
            }
            18 -> {
                (receiver as BitmovinPlayerAdapter).onPaused()
                Unit
            }
            19 -> {
                val event = p as TimeChangedEvent
                (receiver as BitmovinPlayerAdapter).onTimeChanged(event)
                Unit
            }
            20 -> {
                (receiver as BitmovinPlayerAdapter).onSourceUnloaded()
                Unit
            }
            21 -> {
                val event = p as PlayerErrorEvent
                val adapter = receiver as BitmovinPlayerAdapter
                // The debug line is written only at DEBUG level, but the error is mapped and
                // reported at every level.
                if (LogConfig.level == LogLevel.DEBUG) {
                    Log.d("BitmovinPlayerAdapter", "onPlayerError")
                }
                adapter.reportError(adapter.errorMapper.map(event))
                Unit
            }
            22 -> {
                val event = p as SourceErrorEvent
                val adapter = receiver as BitmovinPlayerAdapter
                if (LogConfig.level == LogLevel.DEBUG) {
                    Log.d("BitmovinPlayerAdapter", "onSourceError")
                }
                adapter.reportError(adapter.errorMapper.map(event))
                Unit
            }
            23 -> {
                val adapter = receiver as BitmovinPlayerAdapter
                if (LogConfig.level == LogLevel.DEBUG) {
                    Log.d("BitmovinPlayerAdapter", "On Source Loaded")
                }
                // Marks loading as done; no event data is read.
                adapter.sourceLoading = false
                Unit
            }
            24 -> {
                val adapter = receiver as BitmovinPlayerAdapter
                try {
                    val tracker = adapter.sessionTracker
                    val time = adapter.currentTime()
                    // Enters PLAYING at the adapter's current time and resets stallStartTime to 0;
                    // errors are logged, not rethrown.
                    tracker.transition(PlaybackState.PLAYING, time)
                    tracker.stallStartTime = 0L
                } catch (e: Exception) {
                    SentryLogcatAdapter.e("BitmovinPlayerAdapter", e.message, e)
                }
                Unit
            }
            25 -> {
                (receiver as BitmovinPlayerAdapter).onSeeked()
                Unit
            }
            26 -> {
                (receiver as BitmovinPlayerAdapter).onPlay()
                Unit
            }
            27 -> {
                val event = p as SeekEvent
                (receiver as BitmovinPlayerAdapter).onSeek(event)
                Unit
            }
            28 -> {
                (receiver as BitmovinPlayerAdapter).onStallStarted()
                Unit
            }
            else -> {
                (receiver as BitmovinPlayerAdapter).onStallEnded()
                Unit
            }
        }
}
