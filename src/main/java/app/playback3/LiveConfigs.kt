package app.playback3

import com.bitmovin.player.api.live.LiveConfig
import com.bitmovin.player.api.live.SourceLiveConfig
import com.bitmovin.player.api.live.TargetSynchronizationConfig

object LiveConfigs {
    /**
     * The infinite first argument keeps this default active at any latency distance; 1.2 speeds
     * playback up to catch up.
     */
    private val catchUpSynchronization = TargetSynchronizationConfig(
        Double.POSITIVE_INFINITY,
        1.2f,
    )

    /**
     * A rate of 0.95 slows playback when it is ahead of the target latency.
     */
    private val slowDownSynchronization = TargetSynchronizationConfig(
        Double.POSITIVE_INFINITY,
        0.95f,
    )

    /**
     * Builds a Bitmovin SourceLiveConfig from the player's LiveConfig.
     *
     * When [source] is null, the target latency comes from the low-latency config if one is set,
     * otherwise from the live config's target latency when that is not negative.
     *
     * @param source Explicit source config; returned unchanged when set.
     * @param liveConfig Player-level live defaults.
     * @return [source], or a SourceLiveConfig built from [liveConfig].
     */
    fun resolveSourceLiveConfig(source: SourceLiveConfig?, liveConfig: LiveConfig): SourceLiveConfig {
        return source ?: run {
            val ll = liveConfig.a
            // A negative live-config latency means none is set, so the target latency becomes
            // null.
            val targetLatency = if (ll != null) ll.a else liveConfig.c.takeIf { it >= 0.0 }

            // Each synchronization config falls back to its default separately when the
            // low-latency config leaves it out.
            SourceLiveConfig(
                targetLatency,
                ll?.b?.let {
                    TargetSynchronizationConfig(it.b, it.c)
                } ?: catchUpSynchronization,
                ll?.c?.let {
                    TargetSynchronizationConfig(it.b, it.c)
                } ?: slowDownSynchronization,
                liveConfig.d,
            )
        }
    }
}
