// Stand-in for the Bitmovin Player Android SDK (com.bitmovin.player.api), which no registry serves.
// Only the members the app calls, under the names its callers use (some are the SDK's shrunk names).
package com.bitmovin.player.api

import android.os.Parcel
import android.os.Parcelable
import com.bitmovin.player.api.advertising.AdvertisingConfig
import com.bitmovin.player.api.buffer.BufferConfig
import com.bitmovin.player.api.casting.RemoteControlConfig
import com.bitmovin.player.api.decoder.DecoderConfig
import com.bitmovin.player.api.live.LiveConfig
import com.bitmovin.player.api.media.AdaptationConfig
import com.bitmovin.player.api.network.NetworkConfig
import com.bitmovin.player.api.ui.StyleConfig

/** The player's configuration; a..k are the SDK's shrunk names of its parts. */
data class PlayerConfig(
    @JvmField var a: String? = null,
    @JvmField var b: StyleConfig = StyleConfig(),
    @JvmField var c: PlaybackConfig = PlaybackConfig(),
    @JvmField var d: LicensingConfig = LicensingConfig(0),
    @JvmField var e: AdvertisingConfig = AdvertisingConfig(),
    @JvmField var f: RemoteControlConfig = RemoteControlConfig(),
    @JvmField var g: AdaptationConfig = AdaptationConfig(),
    @JvmField var h: NetworkConfig? = null,
    @JvmField var i: LiveConfig = LiveConfig(),
    @JvmField var j: TweaksConfig = TweaksConfig(),
    @JvmField var k: BufferConfig = BufferConfig(),
) {
    val key: String? get() = a
    val styleConfig: StyleConfig get() = b
    val playbackConfig: PlaybackConfig get() = c
    val licensingConfig: LicensingConfig get() = d
    val advertisingConfig: AdvertisingConfig get() = e
    val remoteControlConfig: RemoteControlConfig get() = f
    val adaptationConfig: AdaptationConfig get() = g
    val networkConfig: NetworkConfig? get() = h
    val liveConfig: LiveConfig get() = i
    val tweaksConfig: TweaksConfig get() = j
    val bufferConfig: BufferConfig get() = k
    val featureConfig: FeatureConfig = FeatureConfig()
    val trackSettings: TrackSettings = TrackSettings()
    val advancedConfig: AdvancedConfig = AdvancedConfig()
}

data class FeatureConfig(val interstitialsEnabled: Boolean = false)
data class TrackSettings(val adaptiveEnabled: Boolean = true)
data class AdvancedConfig(val useDefaultSeekMode: Boolean = true)

data class PlaybackConfig(
    val autoplay: Boolean = false,
    val muted: Boolean = false,
    val timeShift: Boolean = true,
    val videoCodecPriority: List<String> = DEFAULT_VIDEO_CODEC_PRIORITY,
    val audioCodecPriority: List<String> = DEFAULT_AUDIO_CODEC_PRIORITY,
    val decoderConfig: DecoderConfig = DecoderConfig(),
    val tunneledPlaybackEnabled: Boolean = false,
    val seekMode: SeekMode = SeekMode.Exact,
    val audioFilter: Any? = null,
    val videoFilter: Any? = null,
    val handleAudioFocus: Boolean = false,
    val handleAudioBecomingNoisy: Boolean = false,
) {
    val d: List<String> get() = videoCodecPriority
    val e_3: List<String> get() = audioCodecPriority
    val g: Boolean get() = tunneledPlaybackEnabled

    companion object {
        val DEFAULT_VIDEO_CODEC_PRIORITY = listOf("av1", "hevc", "hvc", "vp9", "avc")
        val DEFAULT_AUDIO_CODEC_PRIORITY = listOf("ec-3", "mp4a.a6", "ac-3", "mp4a.a5", "mp4a.40")
    }
}

enum class SeekMode { Exact, ClosestSync, PreviousSync, NextSync }

data class LicensingConfig(val delay: Int = 0)

/** Fine-tuning switches; the types the SDK keeps in its own packages are plain here. */
data class TweaksConfig(
    val timeChangedInterval: Double = 1.0,
    val languagePropertyNormalization: Boolean = true,
    val localDynamicDashWindowUpdateInterval: Double? = null,
    val useFiletypeExtractorFallbackForHls: Boolean = false,
    val useDrmSessionForClearPeriods: Boolean = false,
    val useDrmSessionForClearSources: Boolean = false,
    val devicesThatRequireSurfaceWorkaround: List<DeviceDescription> = emptyList(),
    val discardAdsWhileCasting: Boolean = false,
    val allowChunklessPreparationForHls: Boolean = true,
    val allowChunklessPreparationForHlsStreamingAds: Boolean = true,
    val enableFrameAboutToBeRenderedEvent: Boolean = false,
    val minForwardBufferLevelForQualityIncrease: Double = 10.0,
    val maxForwardBufferLevelForQualityDecrease: Double = 25.0,
    val enableMainContentDecodingDuringAds: Boolean = true,
    val assumeEmsgMetadataForHlsChunklessPreparations: Boolean = false,
    val forceReuseVideoCodecReasons: Set<Any> = emptySet(),
    val releasePlayerTimeout: Double? = null,
    val detachSurfaceTimeout: Double? = null,
    val disableAudioTracksWhileInBackground: Boolean = false,
    val disableVideoTracksWhileInBackground: Boolean = false,
    val loadErrorFallbackConfig: Any? = null,
    val reuseAdsLoaderAcrossImaAds: Boolean = false,
    val bandwidthMeterType: Any? = null,
    val attemptVideoFreezeRecovery: Boolean = false,
    val parseSubtitlesDuringExtraction: Boolean = true,
    val httpResponseTypesToPreprocess: Set<Any> = emptySet(),
    val enableDrmLicenseRenewRetry: Boolean = false,
    val constantBitrateSeekingEnabled: Boolean = false,
    val forceIncreasingHlsSegmentIndex: Boolean = false,
    val doNotSwitchQualityOnHlsParts: Boolean = false,
    val relaxedPeriodDiscardingForLiveStreams: Boolean = true,
    val enableHlsInterstitials: Boolean = false,
) : Parcelable {
    override fun describeContents(): Int = 0
    // Writes nothing, and CREATOR below ignores the Parcel and builds a default TweaksConfig, so a
    // parceled config comes back with every switch at its default, where the SDK's parcel round
    // trip keeps the values that were set.
    override fun writeToParcel(dest: Parcel, flags: Int) {}

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TweaksConfig> = object : Parcelable.Creator<TweaksConfig> {
            override fun createFromParcel(source: Parcel): TweaksConfig = TweaksConfig()
            override fun newArray(size: Int): Array<TweaksConfig?> = arrayOfNulls(size)
        }
    }
}

/** A device a tweak applies to, by model or device name. */
sealed class DeviceDescription {
    abstract val name: String
    val a: String get() = name

    data class ModelName(override val name: String) : DeviceDescription()
    data class DeviceName(override val name: String) : DeviceDescription()
}
