/*
 * Runs one of many unrelated deferred jobs, picked by the integer kind, against a target whose
 * type each branch assumes by cast, so a target of the wrong type fails with ClassCastException.
 * Most branches forward a single call to the target. The longer ones run a draw-deferred task
 * once, pass a timer tick to listeners and may reschedule it, and pull and process one stats
 * sample. Others compare semantics nodes for text changes and then re-snapshot them, reset
 * bandwidth estimates after a network type change, and load saved session stats from a JSON file.
 * An instance holds no state beyond its two constructor values.
 */
package app.ui.draw

import analytics.EventDispatcher
import android.os.Handler
import android.os.SystemClock
import android.webkit.WebView
import audio.AudioServices
import bandwidth.MeterListener
import bandwidth.ThroughputEstimator
import callbacks.PendingBlock
import capture.ContentCaptureChecker
import com.braze.ui.BrazeFeedFragment
import com.braze.ui.inappmessage.views.InAppMessageHtmlBaseView
import com.google.gson.JsonSyntaxException
import com.google.gson.stream.MalformedJsonException
import errors.Checks
import events.IndexedEvent
import io.sentry.android.core.SentryLogcatAdapter
import io.sentry.android.core.internal.modules.AssetsModulesLoader
import io.sentry.android.replay.ReplayIntegration
import io.sentry.android.replay.RootViewsSpy
import io.sentry.logger.LoggerBatchProcessor
import java.io.BufferedReader
import java.io.FileNotFoundException
import java.io.InputStreamReader
import logging.StatsLog
import media.EventQueue
import media.MediaUtil
import media.PlayerHolder
import monitor.StateMonitor
import nodes.BoundedNode
import nodes.NodeSnapshot
import playback.PlaybackSession
import player.PlayerControl
import player.PlayerImpl
import renderer.TimeTracker
import requests.RequestExecutor
import retry.ConverterRegistryBuilder
import semantics.Properties
import app.analytics6.PlayerSession
import stats.SessionStats
import store.StatsStore
import text.AnnotatedText
import throughput.BandwidthTracker
import util.JsonUtil
import util.Stopwatch
import util.TickListener

/** Runs one deferred action on [target]; [kind] selects which. */
class ActionRunnable(val target: Any?, val kind: Int) : Runnable {
    override fun run() {
        // Any kind not matched below, including negative values and values above 19, falls through
        // to the RequestExecutor branch.
        when (kind) {
            0 -> {
                // DrawDeferrer.execute posts this path when no draw listener is attached; a null
                // pending means the task already ran, so nothing happens.
                val deferrer = target as DrawDeferrer
                val runnable = deferrer.pending
                if (runnable != null) {
                    runnable.run()
                    // Cleared only after the run returns, so pending is still set while the task
                    // executes.
                    deferrer.pending = null
                }
            }
            1 -> NetworkStateMonitor.check(target as NetworkStateMonitor)
            2 -> (target as PendingBlock).invoke()
            3 -> (target as PendingBlock).invoke()
            4 -> {
                val timer = target as androidx.appcompat.view.k_2
                // The elapsed value is taken once before the loop, so every TickListener receives
                // the same value.
                val elapsed = (timer.e as Stopwatch).elapsed(true)
                val stopwatch = Stopwatch()
                stopwatch.start()
                val iterator = timer.c.iterator()
                while (iterator.hasNext()) {
                    (iterator.next() as TickListener).onTick(elapsed)
                }
                stopwatch.stop()
                // Without this branch no further tick is posted. With it, the stopwatch restarts
                // before the post, so the next elapsed reading starts from here.
                if (timer.d) {
                    (timer.e as Stopwatch).start()
                    val delay = timer.b
                    (timer.g as Handler).postDelayed(timer.f as ActionRunnable, delay)
                }
            }
            5 -> {
                val backend = target as ConverterRegistryBuilder
                // An exception from nextSample, process or scheduleNext skips the rest of this
                // block and is only logged, so no further run is scheduled from here.
                try {
                    // A null sample means nothing is processed, but the next run is still
                    // scheduled.
                    val sample = (backend.store as StatsStore).nextSample()
                    if (sample != null) {
                        backend.process(sample)
                    }
                    backend.scheduled = null
                    backend.scheduleNext()
                } catch (e: Exception) {
                    SentryLogcatAdapter.e(
                        "RetryBackend",
                        "processSampleRunnable() threw an unexpected exception: " + e.message,
                        e
                    )
                }
            }
            // Kinds 6 to 9, 12 and 17 each hand the target to a static helper of its own class.
            6 -> AssetsModulesLoader.a(target as AssetsModulesLoader)
            7 -> ReplayIntegration.d(target as ReplayIntegration)
            8 -> RootViewsSpy.Companion.a(target as RootViewsSpy)
            9 -> LoggerBatchProcessor.a(target as LoggerBatchProcessor)
            10 -> {
                val checker = target as ContentCaptureChecker
                // The whole pass is skipped while capture is disabled, leaving previousNodes,
                // previousRoot and checkingChanges untouched.
                if (checker.isEnabled()) {
                    val view = checker.view
                    view.measureAndLayout(true)
                    // Both calls compare against previousRoot, which is replaced only at the end
                    // of this branch.
                    checker.sendDisappearEvents(view.semanticsOwner.a(), checker.previousRoot)
                    checker.sendAppearEvents(view.semanticsOwner.a(), checker.previousRoot)
                    // Walk the occupied slots of the current node map and report text changes
                    val current = checker.currentNodes()
                    val keys = current.keys
                    val metadata = current.metadata
                    // lastIndex is the final metadata group visited: with a metadata size of 3 it
                    // is 1, so groups 0 and 1 are scanned; a size below 2 skips the scan.
                    val lastIndex = metadata.size - 2
                    val previous = checker.previousNodes
                    if (lastIndex >= 0) {
                        var group = 0
                        while (true) {
                            var slot = metadata[group]
                            // A group whose bytes all have the high bit set and the low bit clear
                            // is skipped whole; all those bytes are at least 128, so none passes
                            // the occupancy test below.
                            if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                // count is 8 for each group before lastIndex and 7 for lastIndex
                                // itself: with lastIndex 1, group 0 gives inv(-1)=0, ushr 31 is 0,
                                // so 8; group 1 gives inv(0)=-1, ushr 31 is 1, so 7.
                                val count = 8 - ((group - lastIndex).inv() ushr 31)
                                for (index in 0 until count) {
                                    // A low byte below 128 marks a slot with an entry; its index
                                    // in keys is group*8 + index, so group 2, byte 3 is slot 19.
                                    if ((slot and 0xffL) < 128L) {
                                        val key = keys[(group shl 3) + index]
                                        // A null snapshot means the node had no entry in the
                                        // previous pass.
                                        val snapshot = previous.get(key) as NodeSnapshot?
                                        val bounded = current.get(key) as BoundedNode?
                                        val node = bounded?.node
                                            ?: Checks.fail("no value for specified key")
                                        val config = node.config
                                        val id = node.id
                                        val props = config.props
                                        // New nodes report the first entry of their text list
                                        // whenever their config carries a text property.
                                        if (snapshot == null) {
                                            for (entry in config) {
                                                val textKey = Properties.text
                                                if (entry.key == textKey) {
                                                    val list = props[textKey] as List<*>?
                                                    checker.sendTextChanged(
                                                        id,
                                                        (list?.firstOrNull() as AnnotatedText?).toString()
                                                    )
                                                }
                                            }
                                        } else {
                                            // Known nodes report only when the first AnnotatedText
                                            // differs from the snapshot's under equality, so
                                            // unchanged text sends nothing.
                                            for (entry in config) {
                                                val textKey = Properties.text
                                                if (entry.key == textKey) {
                                                    val oldList = snapshot.config.props[textKey] as List<*>?
                                                    val oldText = oldList?.firstOrNull() as AnnotatedText?
                                                    val newList = props[textKey] as List<*>?
                                                    val newText = newList?.firstOrNull() as AnnotatedText?
                                                    if (oldText != newText) {
                                                        checker.sendTextChanged(id, newText.toString())
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // Moves the next metadata byte into the low position for the
                                    // next index.
                                    slot = slot shr 8
                                }
                                // Only the last group is short, so the scan stops here.
                                if (count != 8) {
                                    break
                                }
                            }
                            if (group == lastIndex) {
                                break
                            }
                            group++
                        }
                    }
                    // Old snapshots are dropped only after every comparison above has used them.
                    previous.clear()
                    // Store a fresh snapshot of every current node
                    val latest = checker.currentNodes()
                    val nodeKeys = latest.keys
                    val values = latest.values
                    val nodeMetadata = latest.metadata
                    val last = nodeMetadata.size - 2
                    if (last >= 0) {
                        var group = 0
                        while (true) {
                            var slot = nodeMetadata[group]
                            if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                val count = 8 - ((group - last).inv() ushr 31)
                                for (index in 0 until count) {
                                    if ((slot and 0xffL) < 128L) {
                                        val slotIndex = (group shl 3) + index
                                        val key = nodeKeys[slotIndex]
                                        val bounded = values[slotIndex] as BoundedNode
                                        previous.put(key, NodeSnapshot(bounded.node, checker.currentNodes()))
                                    }
                                    slot = slot shr 8
                                }
                                if (count != 8) {
                                    break
                                }
                            }
                            if (group == last) {
                                break
                            }
                            group++
                        }
                    }
                    // previousRoot becomes the baseline that the next pass's disappear and appear
                    // events compare against.
                    checker.previousRoot = NodeSnapshot(view.semanticsOwner.a(), checker.currentNodes())
                    // Reached only when capture is enabled; otherwise checkingChanges keeps its
                    // value.
                    checker.checkingChanges = false
                }
            }
            11 -> (target as StateMonitor).refresh()
            12 -> BrazeFeedFragment.l(target as BrazeFeedFragment)
            13 -> {
                val holder = target as PlayerHolder
                // With no listener, this network change is ignored.
                val listener = holder.listenerRef.get() as MeterListener?
                if (listener != null) {
                    // The network type is read once, outside the locks, and is used by whichever
                    // meter kind follows.
                    val networkType = holder.networkTypeSource.currentNetworkType()
                    // Kind 0 drives a ThroughputEstimator and any other kind a BandwidthTracker;
                    // each is updated under its own monitor.
                    when (listener.kind) {
                        0 -> {
                            val meter = listener.meter as ThroughputEstimator
                            synchronized(meter) {
                                val previousType = meter.networkType
                                // Once a nonzero type is recorded, later changes are ignored
                                // unless resetOnNetworkChange is set.
                                if (previousType != 0 && !meter.resetOnNetworkChange) {
                                    return@synchronized
                                }
                                // A repeat of the same type is a no-op only once a region is
                                // known; with region still null the code goes on to look one up.
                                if (previousType == networkType && meter.region != null) {
                                    return@synchronized
                                }
                                meter.networkType = networkType
                                // Types 0, 1 and 8 are recorded but leave the estimate and samples
                                // untouched.
                                if (networkType != 1 && networkType != 0 && networkType != 8) {
                                    if (meter.region == null) {
                                        meter.region = MediaUtil.lookupRegion(meter.context)
                                    }
                                    // Example: previous type 0, new type 2, no region: the region
                                    // is looked up, the estimate comes from initialEstimate(2),
                                    // and the counters below restart.
                                    meter.bitrateEstimate = meter.initialEstimate(networkType)
                                    val now = SystemClock.elapsedRealtime()
                                    val sampleElapsedMs =
                                        if (meter.streamCount > 0) (now - meter.sampleStartMs).toInt() else 0
                                    val sampleBytes = meter.sampleBytes
                                    val estimate = meter.bitrateEstimate
                                    // Skipped only when elapsed is 0, bytes are 0 and the estimate
                                    // equals the last reported one, as with no streams, no bytes
                                    // and an unchanged estimate.
                                    if (sampleElapsedMs != 0 || sampleBytes != 0L ||
                                        estimate != meter.lastReportedEstimate
                                    ) {
                                        meter.lastReportedEstimate = estimate
                                        meter.eventDispatcher.notifyBandwidthSample(
                                            sampleElapsedMs,
                                            sampleBytes,
                                            estimate
                                        )
                                    }
                                    // Counters restart from now, so the next sample covers only
                                    // traffic after this change.
                                    meter.sampleStartMs = now
                                    meter.sampleBytes = 0L
                                    meter.totalBytes = 0L
                                    meter.totalElapsedMs = 0L
                                    // The percentile window is emptied and its sortOrder set to
                                    // -1, so samples taken before the change no longer count.
                                    val percentile = meter.percentile
                                    percentile.samples.clear()
                                    percentile.sortOrder = -1
                                    percentile.nextIndex = 0
                                    percentile.totalWeight = 0
                                }
                            }
                        }
                        else -> {
                            // Same gating as the estimator branch; here the decision to report is
                            // left to statistics.maybeNotify.
                            val tracker = listener.meter as BandwidthTracker
                            synchronized(tracker) {
                                val previousType = tracker.networkType
                                if (previousType != 0 && !tracker.resetOnNetworkChange) {
                                    return@synchronized
                                }
                                if (previousType == networkType && tracker.region != null) {
                                    return@synchronized
                                }
                                tracker.networkType = networkType
                                if (networkType != 1 && networkType != 0 && networkType != 8) {
                                    if (tracker.region == null) {
                                        tracker.region = MediaUtil.lookupRegion(tracker.context)
                                    }
                                    tracker.bitrateEstimate = tracker.initialEstimate(networkType)
                                    val estimate = tracker.bitrateEstimate
                                    val statistics = tracker.statistics
                                    val now = SystemClock.elapsedRealtime()
                                    statistics.maybeNotify(
                                        if (statistics.activeStreams > 0) (now - statistics.startTimeMs).toInt() else 0,
                                        statistics.bytesTransferred,
                                        estimate
                                    )
                                    statistics.estimate.reset()
                                    // Along with the byte and transfer counters, lastEstimate
                                    // drops to Long.MIN_VALUE and the latency estimator is reset.
                                    statistics.lastEstimate = Long.MIN_VALUE
                                    statistics.startTimeMs = now
                                    statistics.bytesTransferred = 0L
                                    statistics.transferCount = 0
                                    statistics.transferBytes = 0L
                                    tracker.latencyEstimator.reset()
                                }
                            }
                        }
                    }
                }
            }
            14 -> {
                val playerSession = target as PlayerSession
                val context = playerSession.context
                val store = playerSession.store
                var jsonString = ""
                var result: Any? = null
                try {
                    // A missing file is silently ignored and leaves the store unchanged.
                    context.openFileInput("balancer_stats.json").use { stream ->
                        InputStreamReader(stream).use { reader ->
                            BufferedReader(reader).use { bufferedReader ->
                                val builder = StringBuilder()
                                while (true) {
                                    // readLine drops line terminators, so the lines are joined
                                    // with no separator before parsing.
                                    val line = bufferedReader.readLine() ?: break
                                    builder.append(line)
                                }
                                val text = builder.toString()
                                jsonString = text
                                // An empty file yields null, which leaves store.sessionStats as it
                                // was.
                                result = if (text.length > 0) {
                                    JsonUtil.gson.fromJson(text, SessionStats::class.java)
                                } else {
                                    null
                                }
                                bufferedReader.close()
                            }
                        }
                    }
                } catch (e: FileNotFoundException) {
                    // No stored stats yet
                } catch (e: MalformedJsonException) {
                    // Parse failures log the full text read, followed by the exception type;
                    // result stays null, so the store is not overwritten.
                    StatsLog.error(jsonString + "YouboraUtil/ MalformedJsonException: ")
                } catch (e: JsonSyntaxException) {
                    StatsLog.error(jsonString + "YouboraUtil/ JsonSyntaxException: ")
                } catch (e: Exception) {
                    StatsLog.error(jsonString + "YouboraUtil/ Exception: ")
                }
                val sessionStats = result as SessionStats?
                if (sessionStats != null) {
                    store.sessionStats = sessionStats
                }
            }
            15 -> {
                val control = target as PlayerControl
                // The command is applied only while focusState is enabled.
                if (control.focusState.enabled) {
                    control.owner.player.applyCommand(3, false)
                }
            }
            16 -> {
                val playerImpl = target as PlayerImpl
                // Each run generates a fresh audio session id, stores it on analytics, and queues
                // an event carrying it on that object's listeners.
                val audioSessionId = AudioServices.getAudioManager(playerImpl.context).generateAudioSessionId()
                val builder = playerImpl.analytics
                builder.audioSessionId = audioSessionId
                val event = com.google.android.exoplayer2.video.a_2(28, builder, audioSessionId)
                (builder.listeners as EventQueue).enqueue(event)
            }
            17 -> InAppMessageHtmlBaseView.a(target as WebView)
            18 -> {
                val dispatcher = target as EventDispatcher
                // Sends event code 1028 at the current event time, then flushes the listener set.
                dispatcher.sendEvent(dispatcher.currentEventTime(), 1028, IndexedEvent(26))
                dispatcher.listenerSet.flush()
            }
            19 -> {
                val tracker = target as TimeTracker
                // 300000 ms is five minutes: once that much has built up, the session is flagged
                // for refresh and the counter restarts at 0; below that nothing changes.
                if (tracker.elapsedSinceFlagMs >= 300000L) {
                    (tracker.owner.session as PlaybackSession).needsRefresh = true
                    tracker.elapsedSinceFlagMs = 0L
                }
            }
            else -> (target as RequestExecutor).execute()
        }
    }
}
