// Stand-in for the Bitmovin Player Android SDK (com.bitmovin.player.api.event), which no registry serves.
// Payload types the SDK keeps in its internal packages (ad data) are Any here.
package com.bitmovin.player.api.event

import com.bitmovin.player.api.deficiency.ErrorCode
import com.bitmovin.player.api.deficiency.ErrorEvent
import com.bitmovin.player.api.event.data.CastPayload
import com.bitmovin.player.api.event.data.SeekPosition
import com.bitmovin.player.api.media.audio.AudioTrack
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.bitmovin.player.api.media.video.quality.VideoQuality
import com.bitmovin.player.api.source.Source

abstract class Event {
    var timestamp: Long = System.currentTimeMillis()
}

/** A listener for one event class (the Java form of Player.on). */
fun interface EventListener<E : Event> {
    fun onEvent(event: E)
}

sealed class PlayerEvent : Event() {
    class Ready : PlayerEvent()
    data class Play(val time: Double) : PlayerEvent()
    data class Playing(val time: Double) : PlayerEvent()
    data class Paused(val time: Double) : PlayerEvent()
    data class TimeChanged(val time: Double) : PlayerEvent()
    data class Seek(val from: SeekPosition, val to: SeekPosition) : PlayerEvent()
    class Seeked : PlayerEvent()
    data class TimeShift(val position: Double, val target: Double) : PlayerEvent()
    class TimeShifted : PlayerEvent()
    class StallStarted : PlayerEvent()
    class StallEnded : PlayerEvent()
    class PlaybackFinished : PlayerEvent()
    data class Error(override val code: ErrorCode, override val message: String, override val data: Any? = null) : PlayerEvent(), ErrorEvent
    data class Warning(val code: Any, val message: String) : PlayerEvent()
    class Muted : PlayerEvent()
    class Unmuted : PlayerEvent()
    class FullscreenEnter : PlayerEvent()
    class FullscreenExit : PlayerEvent()
    class FullscreenEnabled : PlayerEvent()
    class FullscreenDisabled : PlayerEvent()
    class Destroy : PlayerEvent()
    class CastStart : PlayerEvent()
    data class CastStarted(val deviceName: String?) : PlayerEvent()
    class CastStopped : PlayerEvent()
    class CastPaused : PlayerEvent()
    class CastPlaying : PlayerEvent()
    data class CastWaitingForDevice(val castPayload: CastPayload) : PlayerEvent()
    class CastAvailable : PlayerEvent()
    data class AdStarted(val clientType: Any? = null, val clickThroughUrl: String? = null, val indexInQueue: Int = 0, val duration: Double = 0.0, val timeOffset: Double = 0.0, val position: String? = null, val skipOffset: Double = 0.0, val ad: Any? = null) : PlayerEvent()
    class AdFinished(val ad: Any? = null) : PlayerEvent()
    class AdBreakStarted(val adBreak: Any? = null) : PlayerEvent()
    class AdBreakFinished(val adBreak: Any? = null) : PlayerEvent()
    data class AdError(val code: Int, val message: String?) : PlayerEvent()
    data class AdLinearityChanged(val isLinear: Boolean) : PlayerEvent()
    data class AdManifestLoad(val adConfig: Any, val adBreak: Any?) : PlayerEvent()
    class AdManifestLoaded(val adBreak: Any? = null, val adConfig: Any? = null, val downloadTime: Long = 0) : PlayerEvent()
    data class AdQuartile(val quartile: Any) : PlayerEvent()
    class AdSkipped(val ad: Any? = null) : PlayerEvent()
    data class AdScheduled(val numberOfAds: Int) : PlayerEvent()
    /** b is the SDK's shrunk name of the impression data. */
    data class Impression(@JvmField val b: Any) : PlayerEvent() {
        val data: Any get() = b
    }
    data class ImpressionEvent(val impressionData: Any) : PlayerEvent()
    class VrViewingDirectionChanged : PlayerEvent()
    data class PlaylistTransition(val from: Source, val to: Source) : PlayerEvent()
    data class VideoSizeChanged(val width: Int, val height: Int, val aspectRatio: Float) : PlayerEvent() {
        val d: Float get() = aspectRatio
    }
}

sealed class SourceEvent : Event() {
    data class Load(val source: Source) : SourceEvent()
    data class Loaded(val source: Source) : SourceEvent()
    class Unloaded : SourceEvent()
    data class Error(override val code: ErrorCode, override val message: String, override val data: Any? = null) : SourceEvent(), ErrorEvent
    data class Warning(val code: Any, val message: String) : SourceEvent()
    data class DurationChanged(val from: Double, val to: Double) : SourceEvent()
    data class AudioTracksChanged(val oldAudioTracks: List<AudioTrack>, val newAudioTracks: List<AudioTrack>) : SourceEvent()
    data class AudioChanged(val oldAudioTrack: AudioTrack?, val newAudioTrack: AudioTrack?) : SourceEvent()
    data class AudioAdded(val audioTrack: AudioTrack) : SourceEvent()
    data class AudioRemoved(val audioTrack: AudioTrack) : SourceEvent()
    data class AudioTrackRemoved(val track: AudioTrack) : SourceEvent()
    data class AudioDownloadQualityChanged(val sourceQuality: Any?, val targetQuality: Any?) : SourceEvent()
    /** b and c are the SDK's shrunk names of the old and new track. */
    data class SubtitleChanged(@JvmField val b: SubtitleTrack?, @JvmField val c: SubtitleTrack?) : SourceEvent() {
        val oldSubtitleTrack: SubtitleTrack? get() = b
        val newSubtitleTrack: SubtitleTrack? get() = c
    }
    data class SubtitleTracksChanged(val oldSubtitleTracks: List<SubtitleTrack>, val newSubtitleTracks: List<SubtitleTrack>) : SourceEvent()
    data class SubtitleAdded(val subtitleTrack: SubtitleTrack) : SourceEvent()
    data class SubtitleRemoved(val subtitle: SubtitleTrack) : SourceEvent()
    data class SubtitleTrackRemoved(val subtitle: SubtitleTrack) : SourceEvent()
    data class SubtitleTrackChanged(val oldSubtitleTrack: SubtitleTrack?, val newSubtitleTrack: SubtitleTrack?) : SourceEvent()
    data class VideoQualityChanged(val oldVideoQuality: VideoQuality?, val newVideoQuality: VideoQuality?) : SourceEvent()
    data class VideoQualitiesChanged(val oldVideoQualities: List<VideoQuality>, val newVideoQualities: List<VideoQuality>) : SourceEvent()
    data class VideoQualityAdded(val videoQuality: VideoQuality) : SourceEvent()
    data class VideoQualityRemoved(val videoQuality: VideoQuality) : SourceEvent()
    data class MetadataParsed(val metadata: Any, val type: String) : SourceEvent()
    data class Metadata(val metadata: Any, val type: String) : SourceEvent()
}
