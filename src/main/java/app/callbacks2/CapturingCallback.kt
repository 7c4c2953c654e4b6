/*
 * Packs a target, a kind number and two captured values into one object that implements many
 * callback interfaces at once. Each interface method casts the captured fields to the types that
 * callback needs and passes them, with any runtime argument, to a static helper or a listener
 * method. Only onSendFailed, invoke and then read kind to pick a branch; every other method
 * ignores it. Nothing checks the fields at construction, so fields that do not match the path that
 * runs throw ClassCastException only when the call arrives, and the non-null casts also throw on
 * null.
 */
package app.callbacks2

import android.app.Activity
import android.util.Log

import com.braze.ui.inappmessage.BrazeInAppMessageManager
import com.braze.ui.inappmessage.IInAppMessageViewWrapper
import com.braze.ui.inappmessage.listeners.IWebViewClientStateListener
import com.google.android.datatransport.runtime.EventInternal
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.util.ListenerSet
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.common.collect.ImmutableList
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsTasks
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigRealtimeHttpClient
import com.google.firebase.remoteconfig.internal.rollouts.RolloutsStateSubscriptionsHandler
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsStateSubscriber

import events.Event
import events.EventBatch

import io.sentry.IScope
import io.sentry.ITransaction
import io.sentry.Scope
import io.sentry.android.core.SentryLogcatAdapter
import io.sentry.android.core.internal.gestures.SentryGestureListener

import logging.Logger

import network.Request

import sending.SendCallback

import settings.LogLevel

import storage.EventStore

import java.io.IOException
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Holds up to three captured values and forwards them to the callback selected by [kind].
 */
class CapturingCallback(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
) : q2.e_2<Any?>, S2.n_2<S2.m_2>, SynchronizationGuard.CriticalSection<Any?>, ListenerSet.Event<Any?>,
    Continuation<Any?, Any?>, OnSuccessListener<Any?>, SendCallback, Scope.IWithTransaction,
    IWebViewClientStateListener, q2.i_2 {

    /**
     * Builds the kind 12 form: eventTime becomes target, error becomes first and mediaLoadData
     * becomes second, while loadEventInfo and wasCanceled are dropped. invoke's default branch
     * reads them back in the order target, second, first, so the error still reaches the
     * listener's third argument.
     */
    constructor(
        eventTime: x2.a_2?,
        loadEventInfo: P2.w_2?,
        mediaLoadData: P2.B_2?,
        error: IOException?,
        wasCanceled: Boolean,
    ) : this(eventTime, 12, error, mediaLoadData)

    /**
     * Builds one S2.m_2 for each track index from 0 to trackGroup.a minus one, pairing it with the
     * renderer index, its formatSupports entry and the same three captured values. formatSupports
     * needs at least trackGroup.a entries or the loop throws ArrayIndexOutOfBoundsException; a
     * group whose a is 0 yields an empty list.
     */
    override fun a(rendererIndex: Int, trackGroup: n2.M_2, formatSupports: IntArray): ImmutableList<S2.m_2> {
        val builder = ImmutableList.builder<S2.m_2>()
        for (trackIndex in 0 until trackGroup.a) {
            val formatSupport = formatSupports[trackIndex]
            builder.add(
                S2.m_2(
                    rendererIndex,
                    trackGroup,
                    trackIndex,
                    target as S2.k_2?,
                    formatSupport,
                    first as String?,
                    second as String?
                )
            )
        }
        return builder.build()
    }

    /**
     * Forwards the captured listener, scope and transaction, plus the transaction passed in here,
     * to SentryGestureListener.b.
     */
    override fun accept(transaction: ITransaction?) {
        SentryGestureListener.b(
            target as SentryGestureListener?,
            first as IScope?,
            second as ITransaction?,
            transaction
        )
    }

    /**
     * The incoming object must be a P2.N_2 and target must be a non-null A0.E_2, because both
     * casts are non-nullable.
     */
    override fun accept(o: Any?) {
        val listener = o as P2.N_2
        listener.x((target as A0.E_2).b, first as P2.F_2?, second as P2.B_2?)
    }

    override fun b() {
        BrazeInAppMessageManager.c(
            target as IInAppMessageViewWrapper?,
            first as BrazeInAppMessageManager?,
            second as Activity?
        )
    }

    /**
     * Stores the unsent data, then passes the failure on. Kind 8 treats target as one Event and
     * logs only at DEBUG level. Any other kind treats target as an EventBatch and always logs an
     * error. In both branches the store comes from first's c field and the save happens before
     * second is told. A null second ends the chain there.
     */
    override fun onSendFailed(e: IOException, request: Request?) {
        when (this.kind) {
            8 -> {
                val event = target as Event
                val message = "Failed to send " + event.name
                if (Logger.level == LogLevel.DEBUG) {
                    Log.d("PersistentCacheBackend", message)
                }
                ((first as androidx.dynamicanimation.animation.h_2).c as EventStore).saveEvent(event)
                (this.second as SendCallback?)?.onSendFailed(e, request)
            }

            else -> {
                val batch = target as EventBatch
                val message = "Failed to send " + batch.name
                SentryLogcatAdapter.e("PersistentCacheBackend", message)
                ((first as androidx.dynamicanimation.animation.h_2).c as EventStore).saveBatch(batch)
                (this.second as SendCallback?)?.onSendFailed(e, request)
            }
        }
    }

    override fun execute(): Any? {
        return DefaultScheduler.a(target as DefaultScheduler?, first as TransportContext?, second as EventInternal?)
    }

    /**
     * Kind 3 calls DefaultAnalyticsCollector.f0 with the listener as its last argument. Any other
     * kind, such as 12 from the secondary constructor, casts the listener to x2.b_2 and calls h on
     * it.
     */
    override fun invoke(listener: Any?) {
        when (this.kind) {
            3 -> {
                DefaultAnalyticsCollector.f0(
                    target as AnalyticsListener.EventTime?,
                    first as TrackGroupArray?,
                    second as TrackSelectionArray?,
                    listener as AnalyticsListener?
                )
            }

            else -> (listener as x2.b_2).h(target as x2.a_2?, second as P2.B_2?, first as IOException?)
        }
    }

    /**
     * The success value is cast to ConfigContainer and passed last, after the captured handler,
     * task and subscriber.
     */
    override fun onSuccess(o: Any?) {
        RolloutsStateSubscriptionsHandler.a(
            target as RolloutsStateSubscriptionsHandler?,
            first as Task<*>?,
            second as RolloutsStateSubscriber?,
            o as ConfigContainer?
        )
    }

    /**
     * Chooses the continuation by kind: 4 goes to CrashlyticsTasks.a, 5 to FirebaseRemoteConfig.h
     * and any other value to ConfigRealtimeHttpClient.b. The helper's return value becomes the
     * continuation's result.
     */
    override fun then(task: Task<Any?>): Any? {
        return when (this.kind) {
            4 -> CrashlyticsTasks.a(
                target as TaskCompletionSource<*>?,
                first as AtomicBoolean?,
                second as CancellationTokenSource?,
                task
            )

            5 -> FirebaseRemoteConfig.h(target as FirebaseRemoteConfig?, first as Task<*>?, second as Task<*>?, task)
            else -> ConfigRealtimeHttpClient.b(
                target as ConfigRealtimeHttpClient?,
                first as Task<*>?,
                second as Task<*>?,
                task
            )
        }
    }
}
