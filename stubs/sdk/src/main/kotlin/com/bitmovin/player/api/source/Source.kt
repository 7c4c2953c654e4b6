// Stand-in for the Bitmovin Player Android SDK (com.bitmovin.player.api.source), which no registry serves.
// A source keeps its tracks and the selected ones; it plays nothing.
package com.bitmovin.player.api.source

import android.os.Parcel
import android.os.Parcelable
import com.bitmovin.player.api.drm.DrmConfig
import com.bitmovin.player.api.live.SourceLiveConfig
import com.bitmovin.player.api.media.LabelingConfig
import com.bitmovin.player.api.media.audio.AudioTrack
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.bitmovin.player.api.media.thumbnail.ThumbnailTrack
import com.bitmovin.player.api.media.video.quality.VideoQuality
import com.bitmovin.player.api.vr.VrConfig

enum class SourceType : Parcelable {
    Hls, Dash, Smooth, Progressive;

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(name)

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SourceType> = object : Parcelable.Creator<SourceType> {
            override fun createFromParcel(source: Parcel): SourceType = valueOf(source.readString()!!)
            override fun newArray(size: Int): Array<SourceType?> = arrayOfNulls(size)
        }
    }
}

enum class TimelineReferencePoint : Parcelable {
    Start, End;

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(name)

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TimelineReferencePoint> = object : Parcelable.Creator<TimelineReferencePoint> {
            override fun createFromParcel(source: Parcel): TimelineReferencePoint = valueOf(source.readString()!!)
            override fun newArray(size: Int): Array<TimelineReferencePoint?> = arrayOfNulls(size)
        }
    }
}

data class SourceOptions(
    val startOffset: Double? = null,
    val startOffsetTimelineReference: TimelineReferencePoint? = null,
    val isAutoplayEnabled: Boolean? = null,
    val isLowLatencyEnabled: Boolean? = null,
) : Parcelable {
    val offset: Double? get() = startOffset

    override fun describeContents(): Int = 0
    /**
     * Only startOffset and its timeline reference are written, so isAutoplayEnabled and
     * isLowLatencyEnabled always come back null from a parcel, unlike the SDK's options, which
     * keep every field.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(startOffset); dest.writeString(startOffsetTimelineReference?.name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SourceOptions> = object : Parcelable.Creator<SourceOptions> {
            override fun createFromParcel(p: Parcel) =
                SourceOptions(p.readValue(null) as Double?, p.readString()?.let { TimelineReferencePoint.valueOf(it) })
            override fun newArray(size: Int): Array<SourceOptions?> = arrayOfNulls(size)
        }
    }
}

data class SourceAdaptationConfig(val bandwidthFractionAvailableToUse: Double? = null)

/**
 * What to play. a..r are the SDK's shrunk names of the constructor's parts, in its order.
 * networkConfig is the app's own com.bitmovin.player.api.source.SourceNetworkConfig (kept as Any here).
 */
open class SourceConfig @JvmOverloads constructor(
    @JvmField val a: String,
    @JvmField val b: SourceType,
    @JvmField var c: String? = null,
    @JvmField var d: String? = null,
    @JvmField var e: String? = null,
    @JvmField var f: Boolean = false,
    @JvmField var g: List<SubtitleTrack> = emptyList(),
    @JvmField var h: ThumbnailTrack? = null,
    drmConfig: DrmConfig? = null,
    @JvmField var j: LabelingConfig = LabelingConfig(),
    @JvmField var k: VrConfig = VrConfig(),
    @JvmField var l: List<String> = emptyList(),
    @JvmField var m: List<String> = emptyList(),
    @JvmField var n: SourceOptions = SourceOptions(),
    @JvmField var o: Map<String, String>? = null,
    @JvmField var p: SourceLiveConfig? = null,
    @JvmField var q: Any? = null,
    @JvmField var r: SourceAdaptationConfig = SourceAdaptationConfig(null),
) : Parcelable {
    @JvmField var i: DrmConfig? = drmConfig

    val url: String get() = a
    val type: SourceType get() = b
    val title: String? get() = c
    val description: String? get() = d
    val posterSource: String? get() = e
    val subtitleTracks: List<SubtitleTrack> get() = g
    val thumbnailTrack: ThumbnailTrack? get() = h
    val drmConfig: DrmConfig? get() = i
    val labelingConfig: LabelingConfig get() = j
    val vrConfig: VrConfig get() = k
    val options: SourceOptions get() = n
    val metadata: Map<String, String>? get() = o
    val liveConfig: SourceLiveConfig? get() = p
    val adaptationConfig: SourceAdaptationConfig get() = r

    /** The source's url (the SDK's shrunk accessor). */
    fun a(): String = a

    override fun equals(other: Any?): Boolean =
        other is SourceConfig && other.a == a && other.b == b && other.c == c && other.g == g && other.i == i
    override fun hashCode(): Int = (a.hashCode() * 31 + b.hashCode()) * 31 + (c?.hashCode() ?: 0)
    override fun toString(): String = "SourceConfig(url=$a, type=$b, title=$c)"

    override fun describeContents(): Int = 0
    /**
     * Only url, type and title are written, so every other setting, DRM and subtitle tracks
     * included, comes back as its constructor default after a parcel round trip, whereas the SDK's
     * config keeps all its settings across a parcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(a); dest.writeString(b.name); dest.writeString(c)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SourceConfig> = object : Parcelable.Creator<SourceConfig> {
            override fun createFromParcel(p: Parcel) = SourceConfig(p.readString()!!, SourceType.valueOf(p.readString()!!), p.readString())
            override fun newArray(size: Int): Array<SourceConfig?> = arrayOfNulls(size)
        }
    }
}

enum class LoadingState { Unloaded, Loading, Loaded }

/** A loaded source: its config, its tracks and the selected ones. */
interface Source {
    val config: SourceConfig
    val isActive: Boolean
    val duration: Double
    val loadingState: LoadingState
    val availableAudioTracks: List<AudioTrack>
    val selectedAudioTrack: AudioTrack?
    val availableSubtitleTracks: List<SubtitleTrack>
    val selectedSubtitleTrack: SubtitleTrack?
    val availableVideoQualities: List<VideoQuality>
    val selectedVideoQuality: VideoQuality?
    val subtitleTracks: List<SubtitleTrack> get() = availableSubtitleTracks
    val videoQualities: List<VideoQuality> get() = availableVideoQualities
    fun setAudioTrack(trackId: String)
    fun setSubtitleTrack(trackId: String?)
    fun setVideoQuality(qualityId: String)

    companion object {
        @JvmStatic
        fun create(sourceConfig: SourceConfig): Source = StandInSource(sourceConfig)
    }
}

/**
 * The stand-in's source: until the player has read the manifest, tracks come from the config (subtitle
 * tracks as given, one default audio track and one video quality); the player then sets the manifest's.
 */
class StandInSource(override val config: SourceConfig) : Source {
    override var isActive: Boolean = false
    override var duration: Double = -1.0
    override var loadingState: LoadingState = LoadingState.Unloaded
    override var availableAudioTracks: List<AudioTrack> =
        listOf(AudioTrack(null, "Default", "audio-default", isDefault = true))
    override var selectedAudioTrack: AudioTrack? = availableAudioTracks.first()
    override var availableSubtitleTracks: List<SubtitleTrack> = config.g
    override var selectedSubtitleTrack: SubtitleTrack? = config.g.firstOrNull { it.isDefault }
    override var availableVideoQualities: List<VideoQuality> =
        listOf(VideoQuality("video-auto", "Auto", 0, 0, 0, null, 0f, 0, 0))
    override var selectedVideoQuality: VideoQuality? = null

    /** Called by the player to report a selection change (event class, old, new). */
    var onChange: ((Any) -> Unit)? = null

    override fun setAudioTrack(trackId: String) {
        val track = availableAudioTracks.firstOrNull { it.id == trackId } ?: return
        val old = selectedAudioTrack
        selectedAudioTrack = track
        onChange?.invoke(com.bitmovin.player.api.event.SourceEvent.AudioChanged(old, track))
    }

    override fun setSubtitleTrack(trackId: String?) {
        val track = trackId?.let { id -> availableSubtitleTracks.firstOrNull { it.id == id } }
        val old = selectedSubtitleTrack
        selectedSubtitleTrack = track
        onChange?.invoke(com.bitmovin.player.api.event.SourceEvent.SubtitleChanged(old, track))
    }

    override fun setVideoQuality(qualityId: String) {
        val quality = availableVideoQualities.firstOrNull { it.id == qualityId }
        val old = selectedVideoQuality
        selectedVideoQuality = quality
        onChange?.invoke(com.bitmovin.player.api.event.SourceEvent.VideoQualityChanged(old, quality))
    }
}
