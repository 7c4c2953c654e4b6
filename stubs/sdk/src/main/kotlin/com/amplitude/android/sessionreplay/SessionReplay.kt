// Stand-in for Amplitude Session Replay (com.amplitude.android.sessionreplay), which no registry serves.
// It records nothing: capture is off, nothing is stored or sent.
package com.amplitude.android.sessionreplay

import android.content.Context
import com.amplitude.android.sessionreplay.config.SessionReplayConfig
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import kotlinx.coroutines.sync.Mutex
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger

class SessionReplayLogger {
    fun info(message: String) {}
    fun warn(message: Any?) {}
    fun debug(message: () -> String) {}
    fun error(e: Throwable?, message: () -> String) {}
    fun errorWithCause(e: Throwable?, message: Any?) {}
}

class ReplayState {
    var recording: Boolean = false
    var lastTime: Long? = null
    var touchMoves: ArrayList<Any?> = ArrayList()
}

class Sampler(private val sampleRate: Double) {
    /**
     * In this stub every id is out of sample whatever the rate, where the real sampler keeps a
     * share of sessions set by sampleRate.
     */
    fun isInSample(id: Long): Boolean = false
}

class InternalOptions(val logPayloads: Boolean = false)

class SessionReplay(
    val context: Context,
    val apiKey: String,
    val deviceId: String? = null,
    var sessionId: Long = -1L,
    val sampleRate: Double = 0.0,
    val serverZone: String = "US",
) {
    val sessionReplayLogger = SessionReplayLogger()
    val logger: Any? = null
    val gson: Gson = Gson()
    val prettyGson: Gson = GsonBuilder().setPrettyPrinting().create()
    val startMutex = Mutex()
    var isStarted: Boolean = false
    val snapshotSequence = AtomicInteger(0)
    val replayState = ReplayState()
    val backgroundProcessor: ExecutorService by lazy { Executors.newSingleThreadExecutor() }
    var captureEnabled: Boolean = false
    var optOut: Boolean = true
    val sampler = Sampler(sampleRate)
    val internalOptions = InternalOptions()
    val sessionReplayServer: Any? = null
    val bandwidthThrottler: Any? = null
    val library: String = "stand-in"

    fun attachAllListeners() {}
    fun detachAllListeners() {}
    fun flush() {}
    fun attachToView(view: Any?) {}
    /**
     * Always false in this stub, so nothing is captured; the real plugin records a sampled session
     * that has not opted out.
     */
    fun shouldRecord(): Boolean = false
    fun storeEventsForSession(events: List<Any?>, sessionId: Long) {}
    fun storeEventsForSessionInBackgroundQueue(events: List<Any?>) {}
    fun eventToJson(event: Any?): String = gson.toJson(event)
    fun onConfigChangedHandler(oldConfig: SessionReplayConfig, newConfig: SessionReplayConfig) {}
    fun getServerUrl(serverZone: String): String = ""

    companion object {
        @JvmStatic
        fun a(replay: SessionReplay, events: List<*>) {}

        @JvmStatic
        fun g(replay: SessionReplay, config: SessionReplayConfig) {}
    }
}

object Diagnostics {
    @JvmStatic
    fun toJsonAndClear(gson: Gson): String? = null
}
