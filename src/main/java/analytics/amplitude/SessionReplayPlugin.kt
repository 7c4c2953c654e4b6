/*
 * Attaches a session replay client to an Amplitude instance as a destination plugin. initialize
 * builds the client from the Amplitude configuration and this class's fixed settings, then
 * registers a SessionReplayAttachment that shares the same client. flush forwards to the client,
 * so initialize must run first, or the lateinit property throws.
 */
package analytics.amplitude

import analytics.amplitude.core.Amplitude
import analytics.amplitude.core.Configuration
import analytics.amplitude.options.InternalOptions
import analytics.amplitude.plugin.AmplitudePlugin
import analytics.amplitude.plugin.PluginType
import com.amplitude.android.Timeline
import com.amplitude.android.sessionreplay.config.PrivacyConfig
import kotlin.coroutines.cancellation.CancellationException

class SessionReplayPlugin : AmplitudePlugin() {
    private lateinit var androidConfiguration: Configuration

    override lateinit var amplitude: Amplitude
    private lateinit var sessionReplay: SessionReplayClient
    private val sampleRate: Number = 0.0133
    private val enabled: Boolean = true
    private val serverUrlOverride: String? = null
    private val replayRecordingLimit: Int? = null
    private val sessionTimeoutOverride: Int? = null
    private val internalOptions: InternalOptions = InternalOptions()
    private val privacyConfig: PrivacyConfig = PrivacyConfig()
    private val remoteConfigEnabled: Boolean = true

    override val type: PluginType = PluginType.Destination

    override fun initialize(amplitude: Amplitude) {
        super.initialize(amplitude)
        this.amplitude = amplitude
        this.androidConfiguration = amplitude.configuration
        // The device ID falls back to an empty string, and the session ID is read after casting
        // the timeline to Timeline, which throws if it is another type. The client's enabled flag
        // comes from the configuration, while this class's enabled field is passed as
        // shouldAuthSessionReplay.
        this.sessionReplay = SessionReplayClient(
            apiKey = this.androidConfiguration.apiKey,
            context = this.androidConfiguration.context,
            deviceId = amplitude.deviceId() ?: "",
            sessionId = (amplitude.timeline as Timeline).f.get(),
            replayLogger = amplitude.logger,
            sdkVersion = "plugin-session-replay-android/0.20.3",
            sampleRate = sampleRate,
            enabled = androidConfiguration.enabled,
            shouldAuthSessionReplay = enabled,
            serverZone = androidConfiguration.serverZone,
            sessionTimeout = sessionTimeoutOverride,
            serverUrl = serverUrlOverride,
            replayRecordingLimit = replayRecordingLimit,
            internalOptions = internalOptions,
            privacyConfig = privacyConfig,
            remoteConfigEnabled = remoteConfigEnabled,
        )

        amplitude.addPlugin(SessionReplayAttachment(sessionReplay))
        // A cancelled job skips the final flush. Any other completion, normal or failed, flushes
        // the client and stops it only after the flush succeeds.
        amplitude.job.invokeOnCompletion { throwable ->
            if (throwable !is CancellationException) {
                sessionReplay.flush(onSuccess = {
                    sessionReplay.stop()
                })
            }
        }
    }

    override fun flush() {
        sessionReplay.flush()
    }
}
