// Stand-in for Amplitude Session Replay config (com.amplitude.android.sessionreplay.config), which no registry serves.
package com.amplitude.android.sessionreplay.config

import com.amplitude.android.sessionreplay.SessionReplayLogger

enum class MaskLevel { LIGHT, MEDIUM, CONSERVATIVE }

data class PrivacyConfig(val maskLevel: MaskLevel = MaskLevel.MEDIUM)

data class SessionReplayConfig(val sampleRate: Double = 0.0, val privacyConfig: PrivacyConfig = PrivacyConfig())

class RemoteConfig(val sessionReplayConfig: SessionReplayConfig? = null)

interface RemoteConfigServer {
    suspend fun fetch(apiKey: String, packageName: String, identifier: String?, storage: Any?): RemoteConfig?
}

class ConfigManager(
    val apiKey: String,
    val remoteConfigServer: RemoteConfigServer,
    val storage: Any? = null,
) {
    val sessionReplayLogger = SessionReplayLogger()
    var configSource: String = "default"
    /**
     * Drops the remote config and never calls onConfigUpdated, where the real manager applies the
     * update.
     */
    fun updateConfigWithRemoteConfig(remoteConfig: RemoteConfig?, onConfigUpdated: Any?) {}
    fun logConfig() {}
}
