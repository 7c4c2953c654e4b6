/*
 * Sends one batch of session replay events to the replay server and records the upload size for
 * bandwidth tracking. postEvents answers with a 200 response, without sending anything, when
 * capture is off, the user opted out or the session is outside the sample. Otherwise it builds the
 * JSON body, query parameters and headers, runs one POST, then adds the body size to the
 * throttler's daily total and persists it. handleResponse takes such a response and continues work
 * on the pipeline scope only on code 200; any other code leaves the data for a later attempt.
 */
package app.replay

import android.util.Base64
import app.http.HttpRequest
import com.amplitude.android.sessionreplay.Diagnostics
import com.amplitude.android.sessionreplay.SessionReplay
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import java.nio.charset.Charset
import java.util.Date
import java.util.concurrent.atomic.AtomicInteger

class EventUploader(
    private val sessionReplay: SessionReplay,
    private val config: PersistentStorage,
    private val scope: EventPipelineScope,
    private val logger: LoggerDelegate,
    private val throttler: BandwidthThrottler,
) {
    private var pending: List<Any> = emptyList()
    private val inFlight = AtomicInteger(0)
    private val sequence = AtomicInteger(1)
    private var isRunning = false
    private var isStopped = false

    private val sendChannel = Channel<Boolean>(capacity = Channel.UNLIMITED)
    private val retryChannel = Channel<Boolean>(capacity = Channel.UNLIMITED)

    init {
        Runtime.getRuntime().addShutdownHook(Thread {
        })
    }

    /**
     * Skipped uploads still answer 200 with a reason message, so handleResponse treats them like a
     * delivered batch.
     */
    fun postEvents(
        apiKey: String, events: ArrayList<*>,
    ): SimpleUrlResponse {
        if (!sessionReplay.captureEnabled) return SimpleUrlResponse(200, "Session replay is disabled")
        if (sessionReplay.optOut) return SimpleUrlResponse(200, "Session is opted out")

        // The key ends with "-<sessionId>-<sequenceNumber>"
        val parts = apiKey.split("-")
        // For a key "abc-42-7" this yields session 42 and sequence 7. A key without '-' fails on
        // the index, and non-numeric parts throw from toLong or toInt.
        val eventId = parts[parts.lastIndex - 1].toLong()
        val sequenceNumber = parts[parts.lastIndex].toInt()

        val sampledIn = sessionReplay.sampler.isInSample(eventId)
        if (!sampledIn) return SimpleUrlResponse(200, "Session not in sample")

        // Diagnostics are drained by this call. If it throws, an empty string is used instead,
        // which Base64-encodes to an empty header value.
        val diagnosticsJson = try {
            Diagnostics.toJsonAndClear(sessionReplay.gson)
        } catch (e: Throwable) {
            sessionReplay.sessionReplayLogger.error(e) { "Error while getting diagnostics" }
            ""
        }

        sessionReplay.sessionReplayLogger.debug { "Posting ${events.size} events" }

        if (sessionReplay.internalOptions.logPayloads) {
            sessionReplay.logger?.let { logger ->
                val json = sessionReplay.prettyGson.toJson(events)
                logger.c(json)
            }
        }

        val server = sessionReplay.sessionReplayServer
        val serverUrl = sessionReplay.getServerUrl(sessionReplay.serverZone)

        val queryParams = listOf(
            KeyValue("device_id", sessionReplay.deviceId),
            KeyValue("session_id", eventId.toString()),
            KeyValue("seq_number", sequenceNumber.toString()),
            KeyValue("mobile_translation", "false"),
        )
        // Events are wrapped as {"version":2,"events":[...]}, and this exact string is both sent
        // and counted against the bandwidth total.
        val body = SessionReplayServer.gson.toJson(mapOf("version" to 2, "events" to events))
        val diagnosticsHeader = String(
            Base64.encode(diagnosticsJson.toByteArray(Charset.forName("UTF-8")), Base64.NO_WRAP),
            Charsets.UTF_8,
        )
        val headers = mapOf(
            "Content-Type" to "application/json",
            "Accept" to "*/*",
            "Authorization" to "Bearer ${sessionReplay.apiKey}",
            "X-Client-Version" to 2.toString(),
            "X-Client-Bundle-Id" to sessionReplay.context.packageName,
            "X-Client-Sample-Rate" to sessionReplay.sampleRate.toString(),
            "X-Client-Library" to sessionReplay.library,
            "X-Client-Platform" to "Android",
            "X-Client-Diagnostics" to diagnosticsHeader,
        )

        val response = HttpRequest("POST", serverUrl, body, headers, queryParams, server.client).execute()

        val bandwidthThrottler = sessionReplay.bandwidthThrottler
        // The running total uses the request body size in bytes; a new calendar day restarts it
        // instead of adding, and the result is persisted in the "date|count" form the throttler
        // reads back at startup.
        val bytesSent = body.toByteArray(Charsets.UTF_8).size
        if (bandwidthThrottler.enabled && bytesSent != 0) {
            val today = BandwidthThrottler.DATE_FORMAT.format(Date())
            if (bandwidthThrottler.day == today) {
                bandwidthThrottler.bytesToday += bytesSent
            } else {
                bandwidthThrottler.day = today
                bandwidthThrottler.bytesToday = bytesSent
            }
            bandwidthThrottler.storage.putString(
                BandwidthThrottler.BANDWIDTH_KEY,
                "$today|${bandwidthThrottler.bytesToday}",
            )
        }

        sessionReplay.sessionReplayLogger.debug { "Post result: ${response.code} - ${response.message}" }

        return response
    }

    /**
     * join suspends the caller until the work launched on the pipeline dispatcher finishes, so a
     * 200 is fully handled before this returns.
     */
    suspend fun handleResponse(response: SimpleUrlResponse, apiKey: String) {
        if (response.code == 200) {
            scope.coroutineScope.launch(scope.dispatcher) {
            }.join()
        } else {
            logger.warn("Error response: ${response.code}. Keeping data block for next upload attempt.")
        }
    }
}
