// Stand-in for the Bitmovin Player Android SDK (com.bitmovin.player.api.Player), which no registry serves.
// It renders nothing; it keeps the state the app reads and fires the events in the order a player does.
package com.bitmovin.player.api

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.bitmovin.player.api.event.Event
import com.bitmovin.player.api.event.EventListener
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.event.data.SeekPosition
import com.bitmovin.player.api.media.audio.AudioTrack
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.bitmovin.player.api.media.video.quality.VideoQuality
import com.bitmovin.player.api.deficiency.SourceErrorCode
import com.bitmovin.player.api.source.LoadingState
import com.bitmovin.player.api.source.Manifest
import com.bitmovin.player.api.source.ManifestReader
import com.bitmovin.player.api.source.Source
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.api.source.StandInSource
import kotlin.reflect.KClass

interface Player {
    val config: PlayerConfig
    val source: Source?
    val isPlaying: Boolean
    val isPaused: Boolean
    val isLive: Boolean
    val isMuted: Boolean
    val isStalled: Boolean
    val isAd: Boolean
    val isCasting: Boolean
    val isCastAvailable: Boolean
    val currentTime: Double
    val duration: Double
    val timeShift: Double
    val maxTimeShift: Double
    var volume: Int
    var playbackSpeed: Float
    val availableAudio: List<AudioTrack>
    val audio: AudioTrack?
    val availableSubtitles: List<SubtitleTrack>
    val subtitle: SubtitleTrack?
    val availableVideoQualities: List<VideoQuality>
    val videoQuality: VideoQuality?

    fun load(sourceConfig: SourceConfig)
    fun load(source: Source)
    fun unload()
    fun play()
    fun pause()
    fun seek(time: Double)
    fun timeShift(offset: Double)
    fun mute()
    fun unmute()
    fun skipAd()
    fun scheduleAd(adItem: com.bitmovin.player.api.advertising.AdItem) {}
    fun castVideo()
    fun castStop()
    fun setAudio(trackId: String)
    fun setSubtitle(trackId: String?)
    fun setVideoQuality(qualityId: String)
    fun onStart()
    fun onResume()
    fun onPause()
    fun onStop()
    fun destroy()

    fun <E : Event> on(eventClass: KClass<E>, action: (E) -> Unit)
    fun <E : Event> off(eventClass: KClass<E>, action: (E) -> Unit)
    fun <E : Event> off(action: (E) -> Unit)
    fun <E : Event> on(eventClass: Class<E>, eventListener: EventListener<in E>)
    fun <E : Event> off(eventClass: Class<E>, eventListener: EventListener<in E>)
    fun off(eventListener: EventListener<*>)

    companion object {
        // The context is ignored in this stub, while the SDK's create needs it to build the
        // player's playback and rendering.
        @JvmStatic
        @JvmOverloads
        fun create(context: Context, playerConfig: PlayerConfig = PlayerConfig()): Player = StandInPlayer(playerConfig)
    }
}

/**
 * The stand-in player. load() reads the source's manifest in the background (ManifestReader): its audio,
 * subtitle and video renditions and its length (else the source's metadata entry "duration", seconds;
 * else unknown (0) and playback never finishes), then fires the Added events, Loaded and Ready; play()
 * asked before that starts playback at Ready. A manifest that cannot be read fires SourceEvent.Error.
 * Time advances with the clock while playing.
 * TimeChanged fires once a second while playing when a main looper runs.
 */
class StandInPlayer(override val config: PlayerConfig = PlayerConfig()) : Player {
    private class Entry(val eventClass: Class<*>, val key: Any, val action: (Event) -> Unit)

    private val listeners = mutableListOf<Entry>()
    private var standInSource: StandInSource? = null
    private var position = 0.0
    private var playStartedAt = -1L
    private var destroyed = false
    /** play() asked before the source was ready: playback starts once it is. */
    private var playWhenReady = false
    private val handler: Handler? = Looper.getMainLooper()?.let { Handler(it) }
    private val ads = com.bitmovin.player.api.advertising.StandInAdModule { emit(it) }.also { m -> config.e.schedule.forEach(m::schedule) }
    override fun scheduleAd(adItem: com.bitmovin.player.api.advertising.AdItem) = ads.schedule(adItem)
    private val tick = object : Runnable {
        override fun run() {
            if (!isPlaying) return
            val time = currentTime
            if (duration > 0 && time >= duration) {
                position = duration; playStartedAt = -1L
                emit(PlayerEvent.TimeChanged(duration))
                if (!ads.startPostRoll { emit(PlayerEvent.PlaybackFinished()) }) emit(PlayerEvent.PlaybackFinished())
                return
            }
            if (ads.startBreak(time) { play() }) { stopClock(); return }
            emit(PlayerEvent.TimeChanged(time))
            // The interval is fixed at one second and config.j.timeChangedInterval is never read,
            // unlike the SDK, which fires TimeChanged at that tweak's interval.
            handler?.postDelayed(this, 1000L)
        }
    }

    override val source: Source? get() = standInSource
    override val isPlaying: Boolean get() = playStartedAt >= 0
    override val isPaused: Boolean get() = !isPlaying
    /**
     * Liveness here comes only from the length: any loaded source whose duration stayed 0 counts
     * as live, where the SDK takes it from the stream itself.
     */
    override val isLive: Boolean get() = standInSource != null && duration <= 0
    override var isMuted: Boolean = false
        private set
    /**
     * Never stalls in this stub; the SDK's player reports true while it rebuffers.
     */
    override val isStalled: Boolean get() = false
    override val isAd: Boolean get() = ads.isAd
    /**
     * Casting is never available here and castVideo and castStop do nothing, unlike the SDK, which
     * casts to a receiver through the Cast framework.
     */
    override val isCasting: Boolean get() = false
    override val isCastAvailable: Boolean get() = false
    override val currentTime: Double
        get() {
            if (!isPlaying) return position
            val t = position + (SystemClock.elapsedRealtime() - playStartedAt) / 1000.0 * playbackSpeed
            return if (duration > 0) minOf(t, duration) else t
        }
    override val duration: Double get() = standInSource?.duration ?: 0.0
    /**
     * No live time shift in this stub: both values are always 0, and timeShift() below only fires
     * TimeShift and TimeShifted without moving the playhead, where the SDK moves playback within
     * the live window.
     */
    override val timeShift: Double get() = 0.0
    override val maxTimeShift: Double get() = 0.0
    override var volume: Int = 100
    override var playbackSpeed: Float = 1f
        set(value) { position = currentTime; if (isPlaying) playStartedAt = SystemClock.elapsedRealtime(); field = value }
    override val availableAudio: List<AudioTrack> get() = standInSource?.availableAudioTracks ?: emptyList()
    override val audio: AudioTrack? get() = standInSource?.selectedAudioTrack
    override val availableSubtitles: List<SubtitleTrack> get() = standInSource?.availableSubtitleTracks ?: emptyList()
    override val subtitle: SubtitleTrack? get() = standInSource?.selectedSubtitleTrack
    override val availableVideoQualities: List<VideoQuality> get() = standInSource?.availableVideoQualities ?: emptyList()
    override val videoQuality: VideoQuality? get() = standInSource?.selectedVideoQuality

    override fun load(sourceConfig: SourceConfig) = load(Source.create(sourceConfig))

    override fun load(source: Source) {
        if (destroyed) return
        if (standInSource != null) unload()
        val s = source as? StandInSource ?: StandInSource(source.config)
        standInSource = s
        s.onChange = { emit(it as Event) }
        s.loadingState = LoadingState.Loading
        emit(SourceEvent.Load(s))
        playWhenReady = config.c.autoplay || s.config.n.isAutoplayEnabled == true
        // The manifest is read in the background; its tracks and length arrive on the main thread.
        Thread {
            val result = runCatching { ManifestReader.read(s.config.a, s.config.b) }
            val deliver = Runnable { if (standInSource === s && !destroyed) loaded(s, result) }
            if (handler != null) handler.post(deliver) else deliver.run()
        }.apply { isDaemon = true }.start()
    }

    private fun loaded(s: StandInSource, result: Result<Manifest?>) {
        val manifest = result.getOrElse { e ->
            s.loadingState = LoadingState.Unloaded
            playWhenReady = false
            emit(SourceEvent.Error(SourceErrorCode.Io, "The manifest could not be loaded: ${e.message}", e))
            return
        }
        if (manifest != null) {
            if (manifest.audio.isNotEmpty()) {
                s.availableAudioTracks = manifest.audio
                s.selectedAudioTrack = manifest.audio.firstOrNull { it.isDefault } ?: manifest.audio.first()
            }
            s.availableSubtitleTracks = s.config.g + manifest.subtitles
            s.selectedSubtitleTrack = s.availableSubtitleTracks.firstOrNull { it.isDefault }
            if (manifest.qualities.isNotEmpty()) s.availableVideoQualities = manifest.qualities
        }
        s.duration = manifest?.duration?.takeIf { it > 0 } ?: s.config.o?.get("duration")?.toDoubleOrNull() ?: 0.0
        s.isActive = true
        s.loadingState = LoadingState.Loaded
        s.availableAudioTracks.forEach { emit(SourceEvent.AudioAdded(it)) }
        s.availableSubtitleTracks.forEach { emit(SourceEvent.SubtitleAdded(it)) }
        s.availableVideoQualities.forEach { emit(SourceEvent.VideoQualityAdded(it)) }
        emit(SourceEvent.Loaded(s))
        if (s.duration > 0) emit(SourceEvent.DurationChanged(0.0, s.duration))
        emit(PlayerEvent.Ready())
        if (playWhenReady) { playWhenReady = false; play() }
    }

    override fun unload() {
        ads.reset()
        playWhenReady = false
        val s = standInSource ?: return
        stopClock()
        position = 0.0
        s.isActive = false
        s.loadingState = LoadingState.Unloaded
        standInSource = null
        emit(SourceEvent.Unloaded())
    }

    override fun play() {
        if (ads.isAd) { ads.resume(); return }
        if (destroyed || standInSource == null || isPlaying) return
        if (standInSource?.loadingState != LoadingState.Loaded) { playWhenReady = true; return }
        if (ads.startBreak(position) { play() }) return
        if (duration > 0 && position >= duration) position = 0.0
        emit(PlayerEvent.Play(position))
        playStartedAt = SystemClock.elapsedRealtime()
        emit(PlayerEvent.Playing(position))
        handler?.postDelayed(tick, 1000L)
    }

    override fun pause() {
        if (ads.isAd) { ads.pause(); return }
        playWhenReady = false
        if (!isPlaying) return
        stopClock()
        emit(PlayerEvent.Paused(position))
    }

    override fun seek(time: Double) {
        val s = standInSource ?: return
        val from = currentTime
        val to = if (duration > 0) time.coerceIn(0.0, duration) else maxOf(0.0, time)
        emit(PlayerEvent.Seek(SeekPosition(s, from), SeekPosition(s, to)))
        position = to
        if (isPlaying) playStartedAt = SystemClock.elapsedRealtime()
        emit(PlayerEvent.Seeked())
        emit(PlayerEvent.TimeChanged(to))
    }

    override fun timeShift(offset: Double) {
        emit(PlayerEvent.TimeShift(currentTime, offset))
        emit(PlayerEvent.TimeShifted())
    }

    override fun mute() { if (!isMuted) { isMuted = true; ads.muted(true); emit(PlayerEvent.Muted()) } }
    override fun unmute() { if (isMuted) { isMuted = false; ads.muted(false); emit(PlayerEvent.Unmuted()) } }
    override fun skipAd() = ads.skip()
    override fun castVideo() {}
    override fun castStop() {}
    override fun setAudio(trackId: String) { standInSource?.setAudioTrack(trackId) }
    override fun setSubtitle(trackId: String?) { standInSource?.setSubtitleTrack(trackId) }
    override fun setVideoQuality(qualityId: String) { standInSource?.setVideoQuality(qualityId) }
    override fun onStart() {}
    override fun onResume() {}
    override fun onPause() {}
    override fun onStop() {}

    override fun destroy() {
        if (destroyed) return
        unload()
        emit(PlayerEvent.Destroy())
        destroyed = true
        listeners.clear()
    }

    @Suppress("UNCHECKED_CAST")
    override fun <E : Event> on(eventClass: KClass<E>, action: (E) -> Unit) {
        listeners += Entry(eventClass.java, action, action as (Event) -> Unit)
    }

    override fun <E : Event> off(eventClass: KClass<E>, action: (E) -> Unit) {
        listeners.removeAll { it.eventClass == eventClass.java && it.key == action }
    }

    override fun <E : Event> off(action: (E) -> Unit) {
        listeners.removeAll { it.key == action }
    }

    @Suppress("UNCHECKED_CAST")
    override fun <E : Event> on(eventClass: Class<E>, eventListener: EventListener<in E>) {
        listeners += Entry(eventClass, eventListener) { (eventListener as EventListener<Event>).onEvent(it) }
    }

    override fun <E : Event> off(eventClass: Class<E>, eventListener: EventListener<in E>) {
        listeners.removeAll { it.eventClass == eventClass && it.key == eventListener }
    }

    override fun off(eventListener: EventListener<*>) {
        listeners.removeAll { it.key == eventListener }
    }

    private fun stopClock() {
        position = currentTime
        playStartedAt = -1L
        handler?.removeCallbacks(tick)
    }

    private fun emit(event: Event) {
        listeners.filter { it.eventClass.isInstance(event) }.forEach { it.action(event) }
    }
}
