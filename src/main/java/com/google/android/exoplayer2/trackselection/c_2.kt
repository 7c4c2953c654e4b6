/*
 * Bundles many unrelated callback interfaces into one object that holds a target and a type code.
 * Each callback casts target to the kind it needs and passes it, with the call's arguments, to a
 * static helper or uses it directly. Where an interface has several possible bodies, type picks
 * the branch and any unmatched code goes to the else branch. A target of the wrong kind throws
 * ClassCastException when the call happens.
 */
package com.google.android.exoplayer2.trackselection

import accessibility.ActionHandler
import accessibility.ViewTouchEvent
import collections.CollectionFirsts
import extractor.Interceptor
import extractor.SampleTimeline
import media.AndroidUtil
import registry.Registry
import report.ReportEvent

import android.view.Display
import android.view.View

import com.braze.models.cards.ICardListener
import com.google.android.datatransport.Transformer
import com.google.android.exoplayer2.video.VideoFrameReleaseHelper
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
import com.google.firebase.crashlytics.internal.CrashlyticsRemoteConfigListener
import com.google.firebase.crashlytics.internal.RemoteConfigDeferredProxy
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator
import com.google.firebase.crashlytics.internal.common.Utils
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorker
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.google.firebase.sessions.EventGDTLogger
import com.google.firebase.sessions.SessionEvent
import com.google.gson.internal.ConstructorConstructor
import com.google.gson.internal.ObjectConstructor

import io.sentry.ILogger
import io.sentry.IScope
import io.sentry.ITransaction
import io.sentry.PropagationContext
import io.sentry.Scope
import io.sentry.ScopeCallback
import io.sentry.SentryLevel
import io.sentry.android.core.internal.gestures.SentryGestureListener
import io.sentry.android.navigation.SentryNavigationListener
import io.sentry.android.replay.capture.BufferCaptureStrategy
import io.sentry.android.replay.capture.SessionCaptureStrategy
import io.sentry.util.HintUtils
import io.sentry.util.TracingUtils

import java.lang.reflect.Constructor
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutionException

import kotlin.jvm.internal.p

import okhttp3.Call
import okhttp3.EventListener

import org.json.JSONException

// Shared callback holder: [type] selects which callback body runs against [target].
class c_2(
    @JvmField
    val target: Any,
    @JvmField
    val type: Int
) : TrackSelectionUtil.AdaptiveTrackSelectionFactory, VideoFrameReleaseHelper.DisplayHelper.Listener, ActionHandler,
    Deferred.DeferredHandler<Any?>, Continuation<Any?, Any?>, SuccessContinuation<Any?, Any?>,
    Transformer<Any?, Any?>, ObjectConstructor<Any?>, Interceptor, ScopeCallback, HintUtils.SentryHintFallback,
    Scope.IWithPropagationContext, EventListener.Factory, ICardListener {
    /**
     * Ignores type. target must be a RandomTrackSelection.Factory, passed together with the
     * definition.
     */
    override fun createAdaptiveTrackSelection(definition: ExoTrackSelection.Definition): ExoTrackSelection {
        return RandomTrackSelection.Factory.a(target as RandomTrackSelection.Factory, definition)
    }
    /**
     * Function-based instances always get type 15, which no when block matches. Their calls
     * through handle, then, run, accept or construct therefore take the else branch.
     */
    constructor(function: Function2<*, *, *>) : this(function as p, 15)

    override fun onDefaultDisplayChanged(display: Display?) {
        VideoFrameReleaseHelper.a(target as VideoFrameReleaseHelper, display)
    }

    override fun perform(view: View, event: ViewTouchEvent) : Boolean {
        return BottomSheetDragHandleView.c(target as BottomSheetDragHandleView, view)
    }

    /**
     * Type 3 routes to the native-component proxy. Every other code, including codes meant for
     * other interfaces, treats target as a remote config listener.
     */
    override fun handle(provider: Provider<Any?>) {
        when(type){
            3 -> CrashlyticsNativeComponentDeferredProxy.b(target as CrashlyticsNativeComponentDeferredProxy, provider)
            else -> RemoteConfigDeferredProxy.a(target as CrashlyticsRemoteConfigListener, provider)
        }
    }

    /**
     * Codes 5 to 8 each expect their own target kind: coordinator, latch, runnable or
     * continuation. Every other code treats target as a Task and passes both tasks on.
     */
    @Throws(InterruptedException::class, ExecutionException::class, JSONException::class)
    override fun then(task: Task<Any?>): Any? {
        return when(type){
            5 -> {
                SessionReportingCoordinator.b(target as SessionReportingCoordinator, task)
            }
            6 -> {
                Utils.a(target as CountDownLatch, task)
            }
            7 -> {
                CrashlyticsWorker.d(target as Runnable, task)
            }
            8 -> {
                CrashlyticsWorker.e(target as SuccessContinuation<*, *>, task)
            }
            else -> {
                FirebaseRemoteConfig.d(target as Task<*>, task)
            }
        }
    }

    /**
     * Ignores type. The incoming value must be a ConfigContainer, or the cast throws.
     */
    override fun then(p0: Any?): Task<Any?> {
        return ConfigFetchHandler.b(target as ConfigFetchHandler.FetchResponse, p0 as ConfigContainer)
    }

    override fun apply(t: Any?): Any? {
        return EventGDTLogger.a(target as EventGDTLogger, t as SessionEvent)
    }

    /**
     * Returns the same target for every call, so all calls share one EventListener instance.
     */
    override fun create(call: Call): EventListener {
        return target as EventListener
    }

    override fun accept(context: PropagationContext) {
        TracingUtils.b(target as IScope, context)
    }

    /**
     * Codes 16 to 20 and 23 pass the scope and target to a helper. Code 26 sets target as the
     * scope level. Any other code treats target as a ReportEvent.
     */
    override fun run(scope: IScope) {
        when(type){
            16 -> {
                SentryGestureListener.c(target as SentryGestureListener, scope)
            }
            17 -> {
                SentryNavigationListener.b(target as SentryNavigationListener, scope)
            }
            18 -> {
                SentryNavigationListener.d(target as ITransaction, scope)
            }
            19 -> {
                BufferCaptureStrategy.d(target as BufferCaptureStrategy, scope)
            }
            20 -> {
                SessionCaptureStrategy.d(target as SessionCaptureStrategy, scope)
            }
            23 -> {
                TracingUtils.c(scope, target as PropagationContext)
            }
            26 -> {
                val level = target as SentryLevel
                scope.setLevel(level)
            }
            else -> {
                val event = target as ReportEvent
                val properties = event.properties
                // A null properties map makes every lookup null. The tag then becomes tag with an
                // empty value, and the extra becomes extra with an empty value.
                scope.setTag(properties?.get("tag_name") ?: "tag", properties?.get("tag_value") ?: "")
                scope.setExtra(properties?.get("extra_name") ?: "extra", properties?.get("extra_value") ?: "")
                scope.setLevel(SentryLevel.ERROR)
            }
        }
    }

    /**
     * Turns microseconds into a sample index: timeUs times timeScale, divided by one million, then
     * clamped between 0 and sampleCount minus 1. With timeScale 48000 and timeUs 2_500_000 the
     * index is 120000, and with sampleCount 100000 it clamps to 99999.
     */
    override fun timeUsToTargetTime(timeUs: Long): Long{
        val audioTrackPositionTracker = (target as SampleTimeline)
        return AndroidUtil.clamp((timeUs * audioTrackPositionTracker.timeScale) / 1_000_000, 0, audioTrackPositionTracker.sampleCount.toLong() - 1)
    }

    /**
     * Code 21 passes target on as a logger. Any other code treats target as a nullable consumer.
     */
    override fun accept(p0: Any?, p1: Class<*>?) {
        when(type){
            21 -> {
                HintUtils.a(target as ILogger, p0, p1)
            }
            else -> {
                HintUtils.b(target as HintUtils.SentryNullableConsumer<*>, p0, p1)
            }
        }
    }

    /**
     * Code 12 builds from a Class target. Any other code expects a Constructor target.
     */
    override fun construct(): Any? {
        return when(type){
            12 -> {
                ConstructorConstructor.k(target as Class<*>)
            }
            else -> {
                ConstructorConstructor.l(target as Constructor<*>)
            }
        }
    }

    /**
     * Works only for instances built from a function, since target is cast to p.
     */
    fun unregister(){
        val observer = target as p
        synchronized(Registry.lock) {
            // Assigns back the result of removing this observer. Doing it under the lock keeps
            // another update holding the same lock from being lost between the read and the write.
            Registry.observers = CollectionFirsts.minus(Registry.observers, observer)
        }
    }
}
