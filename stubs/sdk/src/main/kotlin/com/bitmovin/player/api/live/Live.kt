// Stand-in for the Bitmovin Player Android SDK (com.bitmovin.player.api.live), which no registry serves.
package com.bitmovin.player.api.live

data class LiveConfig(
    val lowLatencyConfig: LowLatencyConfig? = null,
    val synchronization: List<SynchronizationConfigEntry> = emptyList(),
    val liveEdgeOffset: Double = -1.0,
    val minTimeShiftBufferDepth: Double = -40.0,
) {
    val a: LowLatencyConfig? get() = lowLatencyConfig
    val c: Double get() = liveEdgeOffset
    val d: List<SynchronizationConfigEntry> get() = synchronization
}

data class LowLatencyConfig(
    val targetLatency: Double = 5.0,
    val catchupConfig: LowLatencySynchronizationConfig = LowLatencySynchronizationConfig(1.0, 4.0, 1.2f),
    val fallbackConfig: LowLatencySynchronizationConfig = LowLatencySynchronizationConfig(0.5, 4.0, 0.95f),
) {
    val a: Double get() = targetLatency
    val b: LowLatencySynchronizationConfig get() = catchupConfig
    val c: LowLatencySynchronizationConfig get() = fallbackConfig
}

data class LowLatencySynchronizationConfig(
    val playbackRateThreshold: Double = 1.0,
    val seekThreshold: Double = 4.0,
    val playbackRate: Float = 1.0f,
) {
    val a: Double get() = playbackRateThreshold
    val b: Double get() = seekThreshold
    val c: Float get() = playbackRate
}

data class TargetSynchronizationConfig(val seekThreshold: Double, val playbackRate: Float)

data class SourceLiveConfig(
    val targetLatency: Double? = null,
    val catchupConfig: TargetSynchronizationConfig? = null,
    val fallbackConfig: TargetSynchronizationConfig? = null,
    val synchronization: List<SynchronizationConfigEntry> = emptyList(),
) {
    val a: Double? get() = targetLatency
    val b: TargetSynchronizationConfig? get() = catchupConfig
    val c: TargetSynchronizationConfig? get() = fallbackConfig
}

data class SynchronizationConfigEntry(val source: String, val method: LiveSynchronizationMethod)

enum class LiveSynchronizationMethod { Ntp, HttpHead, HttpXsIso, HttpIso }
