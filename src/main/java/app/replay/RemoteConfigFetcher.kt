/*
 * Fetches the remote config for this package and identifier. When one comes back, it marks the
 * source as remote and applies it through the ConfigManager with the update callback.
 */
package app.replay

import android.content.Context
import app.content2.LazyLogMessage
import com.amplitude.android.sessionreplay.config.ConfigManager
import com.amplitude.android.sessionreplay.config.RemoteConfig

internal class RemoteConfigFetcher(
    private val manager: ConfigManager,
    private val context: Context,
    private val identifier: String,
    private val onConfigUpdated: (Any?, Any?) -> Unit
) {
    suspend fun fetch() {
        try {
            val remoteConfig: RemoteConfig? =
                manager.remoteConfigServer.fetch(manager.apiKey, context.packageName, identifier, manager.storage)
            if (remoteConfig != null) {
                manager.sessionReplayLogger.info(ReflectiveLookup.remoteConfigFetchedLog)
                manager.configSource = "remote"
                manager.updateConfigWithRemoteConfig(remoteConfig, onConfigUpdated)
            } else {
                manager.sessionReplayLogger.warn(LazyLogMessage(manager, 17))
                // A null result returns early, so logConfig is skipped.
                return
            }
        } catch (e: Exception) {
            // Failures are logged, and execution falls through to logConfig.
            manager.sessionReplayLogger.errorWithCause(
                e,
                RatingDialogKt(e, 1)
            )
        }
        manager.logConfig()
    }
}
