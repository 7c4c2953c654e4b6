/*
 * Routes many unrelated callback interfaces through one class: each instance carries a kind number
 * and two captured values, primary and payload, and each override casts them to the types its case
 * expects before acting or forwarding. Overrides that serve several cases branch on kind, and
 * every kind not matched falls to the else branch, so the captured values must match the case that
 * kind selects or the casts fail. Besides forwarding, the class gates a one-time SDK start on
 * settings, requeues failed uploads with backoff into a bounded sorted queue, updates auth session
 * state, fills a download task and ties a cast helper to the hosting activity's lifecycle.
 */
package app.callbacks

import activity.LifecycleHostActivity
import android.content.Context
import android.content.ContextWrapper
import android.util.Log
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.fragment.app.y_2
import async.Completable
import async.DeferredValue
import auth.AuthPending
import auth.AuthResultListener
import auth.AuthRevoked
import auth.AuthSucceeded
import auth.SignedIn
import auth.SignedOut
import casting.CastHelper
import collections.ListQueries
import collections.ListSorting
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.exoplayer2.DeviceInfo
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.TracksInfo
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.source.TrackGroup
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters
import com.google.android.exoplayer2.util.FlagSet
import com.google.android.exoplayer2.util.ListenerSet
import com.google.android.exoplayer2.video.VideoSize
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.google.firebase.remoteconfig.internal.ConfigRealtimeHttpClient
import completion.CompletionRelay
import delivery.FileReceiver
import diagnostics.LogLevel
import dispatch.EventDispatcher
import download.DownloadSource
import download.DownloadTask
import extraction.Extractor
import extraction.ExtractorFactory
import guard.CrashGuard
import io.sentry.IScope
import io.sentry.ITransaction
import io.sentry.Scope
import io.sentry.ScopeCallback
import io.sentry.android.core.AnrV2Integration
import io.sentry.android.core.SentryAndroidOptions
import io.sentry.android.core.SentryLogcatAdapter
import io.sentry.android.core.cache.AndroidEnvelopeCache
import io.sentry.android.core.internal.gestures.SentryGestureListener
import io.sentry.android.fragment.SentryFragmentLifecycleCallbacks
import io.sentry.util.HintUtils
import java.io.File
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.concurrent.locks.ReentrantLock
import logging.Logger
import network.FailureCallback
import okhttp3.internal.http2.StreamResetException
import ordering.SampleOrder
import playback.ExtractorSource
import playback.FallbackExtractor
import playback.LoadData
import playback.MediaEventListener
import playback.PeriodId
import queue.RetryQueue
import results.AuthResult
import retry.RetryAction
import samples.Sample
import sdk.SdkCore
import sdk.SettingsStore
import session.SessionBackend
import session.SessionClient
import session.SessionState
import settings.AppSettings
import startup.CompletionCallback
import state.AuthStateHolder
import subtitles.ParsingExtractor
import tasks.StartTask
import uploads.SampleUploader

/**
 * Generic adapter for different types of listeners.
 * [kind] selects the behaviour of the callbacks that handle several cases;
 * [primary] and [payload] are the captured values.
 */
class CallbackAdapter(
    @JvmField val kind: Int,
    @JvmField val primary: Any?,
    @JvmField val payload: Any?,
) : FileReceiver,
    ExtractorFactory,
    CompletionCallback,
    CallbackToFutureAdapter.Resolver<Any?>,
    OnCompleteListener<Any?>,
    SynchronizationGuard.CriticalSection<Any?>,
    ListenerSet.Event<Any?>,
    ListenerSet.IterationFinishedEvent<Any?>,
    DefaultTrackSelector.TrackInfo.Factory<Nothing>,
    Continuation<Any?, Any?>,
    AuthResultListener,
    FailureCallback,
    HintUtils.SentryConsumer<Any>,
    Scope.IWithTransaction,
    ScopeCallback {

    /**
     * Starts the task only when OneTimeStarter is not disabled in CrashGuard, the settings object
     * is present with featureEnabled true, and SettingsStore loads with its enabled flag set; each
     * stage hands its own Throwable to CrashGuard under its own class instead of letting it
     * escape.
     */
    override fun onCompleted() {
        // The payload is cast before any check, so a non-String payload throws even when the
        // starter is disabled.
        val value = payload as String
        if (!CrashGuard.isDisabled(OneTimeStarter::class.java)) {
            val settings = primary as AppSettings?
            try {
                var enabled = false
                // A null settings object counts as the feature being off.
                val featureOn = settings != null && settings.featureEnabled
                if (!CrashGuard.isDisabled(SettingsStore::class.java)) {
                    try {
                        SettingsStore.load()
                        // enabled stays false when SettingsStore is disabled or load throws, which
                        // skips the start.
                        enabled = SettingsStore.enabledFlag.isSet()
                    } catch (e: Throwable) {
                        CrashGuard.handle(SettingsStore::class.java, e)
                    }
                }
                if (featureOn && enabled) {
                    val starter = OneTimeStarter
                    if (!CrashGuard.isDisabled(starter)) {
                        try {
                            // Starts the task only once.
                            if (!OneTimeStarter.started) {
                                // The flag is set before the task is submitted, so a later call
                                // does not submit again even if execute throws; that throw goes to
                                // CrashGuard.
                                OneTimeStarter.started = true
                                SdkCore.executor().execute(StartTask(value, 1))
                            }
                        } catch (e: Throwable) {
                            CrashGuard.handle(starter, e)
                        }
                    }
                }
            } catch (e: Throwable) {
                CrashGuard.handle(OneTimeStarter::class.java, e)
            }
        }
    }

    /**
     * Hands the gesture listener from primary, the scope from payload and the supplied transaction
     * to SentryGestureListener.d.
     */
    override fun accept(transaction: ITransaction?) {
        val listener = primary as SentryGestureListener?
        SentryGestureListener.d(payload as IScope?, transaction, listener)
    }

    /**
     * Kind 3 reports a format change to the media listener using the dispatcher's window index and
     * period id, with payload as the load data; every other kind treats value as an AnrV2Hint and
     * forwards it with the options and cache.
     */
    override fun accept(value: Any) {
        when (kind) {
            3 -> {
                val listener = value as MediaEventListener
                val dispatcher = primary as EventDispatcher
                // periodId is cast to a non-null PeriodId, so a null period id fails here.
                listener.onFormatChanged(dispatcher.windowIndex, dispatcher.periodId as PeriodId, payload as LoadData)
            }
            else -> {
                val options = payload as SentryAndroidOptions?
                val hint = value as AnrV2Integration.AnrV2Hint
                AndroidEnvelopeCache.e(primary as AndroidEnvelopeCache?, options, hint)
            }
        }
    }

    /**
     * Registers a CompletionRelay on the DeferredValue so the completer is settled when the job
     * finishes; payload is returned as the future's debug description.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        val job: Completable = primary as DeferredValue
        job.invokeOnCompletion(CompletionRelay(9, completer, job))
        return payload
    }

    /**
     * Sets both the source and the file before running onReady, so the callback sees a filled
     * task; a null onReady is skipped.
     */
    override fun deliverFile(file: File) {
        val slave = primary as DownloadTask
        slave.source = payload as DownloadSource
        slave.file = file
        slave.onReady?.run()
    }

    /**
     * Only timeouts, refused connections, stream resets and unknown hosts lead to a requeue; any
     * other IOException is left alone here, with no retry, requeue or flush.
     */
    override fun onFailure(e: IOException, retry: RetryAction) {
        if (e is SocketTimeoutException || e is ConnectException ||
            e is StreamResetException || e is UnknownHostException
        ) {
            retry.invoke()
            val uploader = primary as SampleUploader
            val queue = uploader.retryQueue as RetryQueue
            val lock = queue.lock as ReentrantLock
            val sample = payload as Sample
            // The retry queue's list is only changed under the queue's lock; finally releases it
            // even when the requeue throws, and that exception is only logged.
            lock.lock()
            try {
                // Exponential backoff capped at 64 seconds; the sample is dropped
                // once its accumulated delay exceeds 300 seconds.
                val delay = Math.min(Math.pow(2.0, (++sample.attempts).toDouble()).toInt(), 64)
                // totalDelay grows even when the sample ends up dropped.
                sample.totalDelay += delay
                if (sample.totalDelay <= 300) {
                    // The sample becomes due delay seconds from now.
                    sample.scheduledAt = Calendar.getInstance().run {
                        add(Calendar.SECOND, delay)
                        time
                    }
                    val samples = queue.samples as ArrayList<Sample>
                    // With 100 or more samples, one element is removed before adding, so a queue
                    // holding at most 100 never grows past 100; the incoming sample is added even
                    // if it sorts after the removed one.
                    if (samples.size >= 100) {
                        val last = ListQueries.last(samples) as Sample
                        samples.remove(last)
                        val message = "removed sample with highest scheduled time " + last.scheduledAt +
                            " due to queue being over capacity of 100"
                        // The capacity message is written to Logcat only at DEBUG level.
                        if (Logger.level == LogLevel.DEBUG) {
                            Log.d("RetryQueue", message)
                        }
                    }
                    samples.add(sample)
                    // Sorting after every add keeps the list in SampleOrder, which the capacity
                    // check relies on when it takes the last element.
                    ListSorting.sortWith(samples, queue.order as SampleOrder)
                }
            } catch (ex: Exception) {
                SentryLogcatAdapter.e("RetryQueue", "addSample threw an unexpected exception: " + ex.message, ex)
            } finally {
                lock.unlock()
            }
            // flush runs after the lock is released, and also when the sample was dropped for
            // exceeding 300 seconds.
            uploader.flush()
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun create(
        trackIndex: Int,
        group: TrackGroup,
        formatSupports: IntArray,
    ): List<Nothing> {
        // Kind 19 reads payload as an int array; every other kind reads it as a String; the
        // unchecked cast only satisfies the factory's generic type.
        return when (kind) {
            19 -> DefaultTrackSelector.a(
                primary as DefaultTrackSelector.Parameters?,
                payload as IntArray?,
                trackIndex,
                group,
                formatSupports,
            ) as List<Nothing>
            else -> DefaultTrackSelector.d(
                primary as DefaultTrackSelector.Parameters?,
                payload as String?,
                trackIndex,
                group,
                formatSupports,
            ) as List<Nothing>
        }
    }

    /**
     * Returns exactly one extractor: a ParsingExtractor around a parser made for the format when
     * the source's factory supports it, otherwise a FallbackExtractor for that format.
     */
    override fun createExtractors(): Array<Extractor> {
        val source = primary as ExtractorSource
        val parserFactory = source.parserFactory
        val format = payload as androidx.media3.common.a_2
        return arrayOf(
            if (parserFactory.supports(format)) {
                ParsingExtractor(source.parserFactory.create(format), null)
            } else {
                FallbackExtractor(format)
            },
        )
    }

    /**
     * AuthPending changes nothing; AuthSucceeded and AuthRevoked update both the state holder in
     * primary and the session client in payload.
     */
    override fun onResult(result: AuthResult) {
        val state = primary as AuthStateHolder
        val client = payload as SessionClient
        when (result) {
            is AuthSucceeded -> {
                state.update(SignedIn(result.token), result.extra)
                // The backend is signalled only on the transition into Authenticated, so repeated
                // successes do not signal again.
                if (client.state != SessionState.Authenticated) {
                    // When backend is not a SessionBackend the signal is skipped, but the client
                    // still becomes Authenticated.
                    val backend = client.backend as? SessionBackend
                    if (backend != null) {
                        backend.signals.offer(Unit)
                    }
                }
                client.state = SessionState.Authenticated
            }
            is AuthRevoked -> {
                // Revocation clears the stored state, disables the client, drops its pending items
                // and marks the holder inactive, in that order.
                state.update(SignedOut, null)
                client.disable()
                client.pending.clear()
                state.setActive(false)
            }
            is AuthPending -> Unit
        }
    }

    /**
     * Used as a synchronization guard's critical section, whose result is this return value; kind
     * 7 passes payload as an Iterable, every other kind as a HashMap.
     */
    override fun execute(): Any? {
        return when (kind) {
            7 -> Uploader.e(primary as Uploader?, payload as Iterable<*>?)
            else -> Uploader.h(primary as Uploader?, payload as HashMap<*, *>?)
        }
    }

    /**
     * Each case casts primary to the event time and payload to the changed value, then passes them
     * with the listener to a DefaultAnalyticsCollector helper; kind picks the payload type: 9
     * audio attributes, 10 playback parameters, 12 tracks info, 13 player commands, 14 track
     * selection parameters, 15 a list, 16 device info, 17 metadata, and every other kind a
     * VideoSize.
     */
    override fun invoke(listener: Any?) {
        when (kind) {
            9 -> {
                DefaultAnalyticsCollector.B(
                    primary as AnalyticsListener.EventTime?,
                    payload as AudioAttributes?,
                    listener as AnalyticsListener?,
                )
            }
            10 -> {
                DefaultAnalyticsCollector.q0(
                    primary as AnalyticsListener.EventTime?,
                    payload as PlaybackParameters?,
                    listener as AnalyticsListener?,
                )
            }
            12 -> {
                DefaultAnalyticsCollector.i0(
                    primary as AnalyticsListener.EventTime?,
                    payload as TracksInfo?,
                    listener as AnalyticsListener?,
                )
            }
            13 -> {
                DefaultAnalyticsCollector.S(
                    primary as AnalyticsListener.EventTime?,
                    payload as Player.Commands?,
                    listener as AnalyticsListener?,
                )
            }
            14 -> {
                DefaultAnalyticsCollector.n(
                    primary as AnalyticsListener.EventTime?,
                    payload as TrackSelectionParameters?,
                    listener as AnalyticsListener?,
                )
            }
            15 -> {
                DefaultAnalyticsCollector.t(
                    primary as AnalyticsListener.EventTime?,
                    payload as List<*>?,
                    listener as AnalyticsListener?,
                )
            }
            16 -> {
                DefaultAnalyticsCollector.G(
                    primary as AnalyticsListener.EventTime?,
                    payload as DeviceInfo?,
                    listener as AnalyticsListener?,
                )
            }
            17 -> {
                DefaultAnalyticsCollector.d0(
                    primary as AnalyticsListener.EventTime?,
                    payload as Metadata?,
                    listener as AnalyticsListener?,
                )
            }
            else -> {
                DefaultAnalyticsCollector.N(
                    primary as AnalyticsListener.EventTime?,
                    payload as VideoSize?,
                    listener as AnalyticsListener?,
                )
            }
        }
    }

    /**
     * Called once listener iteration ends, passing the collector, player, listener and the
     * collected event flags to DefaultAnalyticsCollector.T.
     */
    override fun invoke(listener: Any?, flags: FlagSet) {
        DefaultAnalyticsCollector.T(
            primary as DefaultAnalyticsCollector?,
            payload as Player?,
            listener as AnalyticsListener?,
            flags,
        )
    }

    /**
     * On success, stores the CastContext, then unwraps the context through baseContext until a
     * LifecycleHostActivity is found and registers the helper as an observer of its lifecycle; for
     * example, a theme wrapper around the activity is unwrapped once.
     */
    override fun onComplete(task: Task<Any?>) {
        val cast = primary as CastHelper
        var context = payload as Context
        // A failed task leaves castContext unchanged and adds no observer.
        if (!task.isSuccessful) return
        cast.castContext = task.result as CastContext?
        while (context is ContextWrapper) {
            if (context is LifecycleHostActivity) {
                context.lifecycle.addObserver(cast)
                return
            }
            context = context.baseContext
        }
        // Reached when the chain ends at a context that is not a wrapper without finding the
        // activity; castContext has already been set by then.
        throw IllegalStateException("Context should be an instance of ComponentActivity")
    }

    /**
     * Kind 28 forwards the scope with the gesture listener and the transaction payload; every
     * other kind forwards it to the fragment lifecycle callbacks with payload.
     */
    override fun run(scope: IScope) {
        when (kind) {
            28 -> {
                val listener = primary as SentryGestureListener?
                SentryGestureListener.a(scope, payload as ITransaction?, listener)
            }
            else -> {
                SentryFragmentLifecycleCallbacks.b(
                    primary as SentryFragmentLifecycleCallbacks?,
                    payload as y_2?,
                    scope,
                )
            }
        }
    }

    /**
     * The returned value becomes the result of the continued task; kind 21 reads payload as a
     * Date, 22 as a HashMap, and every other kind as a Task for the realtime client.
     */
    override fun then(task: Task<Any?>): Any? {
        return when (kind) {
            21 -> ConfigFetchHandler.c(primary as ConfigFetchHandler?, payload as Date?, task)
            22 -> ConfigFetchHandler.d(primary as ConfigFetchHandler?, payload as HashMap<*, *>?, task)
            else -> ConfigRealtimeHttpClient.a(primary as ConfigRealtimeHttpClient?, payload as Task<*>?, task)
        }
    }
}
