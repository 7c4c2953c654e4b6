/*
 * Implements the public player facade by routing each call to one of several backends. Playback,
 * tracks, qualities and ads go to the current PlaylistPlayer session and its active DefaultSource.
 * Volume, mute and background state go to the shared Store, and rendering outputs go to the
 * ExoPlayerHolder. A session exists only between load and unload or destroy. Getters fall back to
 * fixed defaults when there is no session, while mutators first reject use after destroy and then
 * report a missing session as a warning. destroyInternal tears everything down once, after which
 * the destroyed flag blocks further work.
 */
package app.player

import ads.AdService
import ads.AdViewGroupHolder
import analytics.AnalyticsService
import analytics.DefaultAnalyticsService
import android.net.Uri
import android.os.Handler
import android.view.Surface
import android.view.SurfaceHolder
import android.view.TextureView
import android.view.ViewGroup
import androidx.media3.common.C
import androidx.media3.common.MimeTypes
import androidx.media3.common.Timeline
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.dash.manifest.DashManifest
import androidx.media3.exoplayer.dash.manifest.Representation
import api.Player
import apiwarnings.reportIncorrectApiUsage
import apiwarnings.reportNotConfigured
import com.bitmovin.player.api.media.audio.quality.AudioQuality
import audiomapping.toAudioQuality
import audioquality.AUTO_AUDIO_QUALITY
import buffer.BufferApi
import castmanager.CastManager
import casting.CastApi
import casting.CastController
import casting.CastEventService
import castsession.currentCastSession
import clock.ClockSynchronizationService
import codes.PlayerWarningCode
import codes.SourceWarningCode
import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.api.event.Event
import com.bitmovin.player.api.media.audio.AudioTrack
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import deficiency.DeficiencyService
import drm.DrmSessionManagerCache
import emitter.PlayerEventEmitter
import emitter.Subscription
import errors.PlayerErrorException
import errors.SourceErrorException
import events.EventListener
import events.PlayerActiveEvent
import events.PlayerDestroyEvent
import events.PlayerErrorEvent
import events.PlayerInfoEvent
import events.PlayerWarningEvent
import events.SourceErrorEvent
import events.SourceWarningEvent
import exceptions.InvalidConfigurationException
import exoplayer.ExoPlayerHolder
import exoplayer.findWindow
import exoplayer.requireWindow
import app.di.PlayerContract
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import listeners.registerEventListener
import locks.CoroutineLock
import lowlatency.LowLatencyApi
import nagra.NagraConnectPreloadingService
import playback.ConfigService
import app.playback3.DefaultSource
import playback.LocalVolumeProcessingService
import app.playback3.PlaylistPlayer
import playbackstart.shouldSkipPlaybackStart
import playlistapi.PlaylistApi
import app.playlist.PlaylistConfig
import preview.Thumbnail
import results.ParseResult
import runtime.RootCoroutineScope
import runtime.environment
import sourceapi.Source
import sources.backgroundTrackTypes
import sources.sourcesOf
import sourcewarnings.reportNotAttached
import state.ConnectionState
import store.DestroyPlayer
import store.MuteCast
import store.MuteLocal
import store.SetAudioQuality
import store.SetCastVolume
import store.SetInBackground
import store.SetLocalVolume
import store.Store
import store.UnmuteCast
import store.UnmuteLocal
import store.availableAudioQualities
import store.selectedAudio
import subtitles.NONE_SUBTITLE_TRACK
import app.thumbnail.ThumbnailFailure
import app.thumbnail.ThumbnailSuccess
import thumbnail.tileGrid
import tracking.Resolution
import units.resolutionDistance
import units.secondsToMicros
import units.secondsToMillis
import com.bitmovin.player.api.media.video.quality.VideoQuality
import videoquality.AUTO_VIDEO_QUALITY
import vr.VrApi
import kotlin.math.abs
import kotlin.reflect.KClass

/**
 * The constructor receives every collaborator. limitedBufferApi and vrApi are the values returned
 * when no session supplies its own. emptyPlaylistApi and emptyLowLatencyApi are plain parameters
 * and are not kept as properties.
 */
class PlayerImpl(
    val playerConfig: PlayerConfig,
    val mainHandler: Handler,
    val eventEmitter: PlayerEventEmitter,
    val store: Store,
    val configService: ConfigService,
    val deficiencyService: DeficiencyService,
    val castService: CastManager?,
    val limitedBufferApi: BufferApi,
    val exoPlayer: ExoPlayerHolder,
    val clockSynchronizationService: ClockSynchronizationService,
    val localVolumeProcessingService: LocalVolumeProcessingService,
    val drmSessionManagerCache: DrmSessionManagerCache,
    val vrApi: VrApi,
    emptyPlaylistApi: PlaylistApi,
    emptyLowLatencyApi: LowLatencyApi,
    val adViewGroupHolder: AdViewGroupHolder?,
    val adService: AdService?,
    val analyticsService: AnalyticsService?,
    var castController: CastController?,
    val castApi: CastApi?,
    val analyticsService2: CastEventService?,
    val nagraConnectPreloadingService: NagraConnectPreloadingService,
    val rootCoroutineScope: RootCoroutineScope
) : Player {
    /**
     * Must be assigned before load runs. Otherwise reading it throws
     * UninitializedPropertyAccessException inside load's runCatching, which that handler rethrows
     * because it is neither a player nor a source error.
     */
    lateinit var playerComponent: PlayerContract
    /**
     * Null until load succeeds, and set back to null by unload, by destroyInternal and at the
     * start of every load. Readers copy it into a local first, so one call works against a single
     * snapshot.
     */
    var session: PlaylistPlayer? = null
    /**
     * Set once by destroyInternal and never cleared. checkNotDestroyed, getConfig, isCastAvailable
     * and isCasting all read it.
     */
    var destroyed = false
    val coroutineLock = CoroutineLock(1)

    init {
        // Player errors and source errors are both wired to this instance's onError. The two
        // references differ only in their final argument.
        val playerErrorCallback = OnErrorReference(
            1, this, PlayerImpl::class.java, "onError",
            "onError(Lcom/bitmovin/player/api/deficiency/ErrorEvent;)V", 0, 0
        )
        eventEmitter.on(PlayerErrorEvent::class, playerErrorCallback)
        val sourceErrorCallback = OnErrorReference(
            1, this, PlayerImpl::class.java, "onError",
            "onError(Lcom/bitmovin/player/api/deficiency/ErrorEvent;)V", 0, 1
        )
        eventEmitter.on(SourceErrorEvent::class, sourceErrorCallback)
        // Cast session observation is started only when a cast manager is configured, and it runs
        // in that manager's own coroutine scope.
        if (castService != null) {
            castService.scope.launch { castService.observeCastSessionChanges() }
        }
        eventEmitter.emit(PlayerInfoEvent("Player created with environment " + environment + " and config " + playerConfig))
    }

    /**
     * Adds a persistent subscription, with the once flag set to false. addListenerOnce registers
     * the same way with the flag set to true.
     */
    override fun addListener(eventClass: KClass<out Event>, action: (Event) -> Unit) {
        if (checkNotDestroyed("on")) {
            return
        }
        eventEmitter.addSubscription(eventClass, Subscription(false, action), true)
    }

    /**
     * Whether the player is muted depends on the cast connection. A Connected cast reports the
     * cast volume state; every other connection state reports the local state. getVolume,
     * setVolume, mute and unmute use the same rule.
     */
    override fun isMuted(): Boolean {
        if (store.state.castConnection.flow.value == ConnectionState.Connected) {
            return store.state.castVolume.flow.value.muted
        }
        return store.state.localVolume.flow.value.muted
    }

    /**
     * Returns null when there is no session or the source has no store. While casting it warns and
     * reports AUTO instead of the stored selection.
     */
    override fun getVideoQuality(): VideoQuality? {
        val playlistPlayer = session
        var quality: VideoQuality? = null
        if (playlistPlayer != null) {
            // Assumes the active source is a DefaultSource. Any other Source type makes this cast
            // throw ClassCastException, and the same holds everywhere else activeSource is cast.
            val source = playlistPlayer.sourceProvider.activeSource as DefaultSource
            if (source.isCasting()) {
                source.warnNotSupported("Selecting fixed video qualities is not supported while casting")
                quality = AUTO_VIDEO_QUALITY
            } else {
                val selectedVideoQuality = source.services?.sourceStore?.state?.selectedVideoQuality
                if (selectedVideoQuality != null) {
                    quality = selectedVideoQuality.flow.value
                }
            }
        }
        return quality
    }

    /**
     * Resolves a thumbnail for a time in seconds along one of two paths. When the service has no
     * external thumbnails and the window's manifest is DASH, it cuts a tile out of an image
     * adaptation sprite. Otherwise it searches the external thumbnail track. Without a session,
     * source services or a thumbnail service, it returns null.
     */
    override fun getThumbnail(time: Double): Thumbnail? {
        val playlistPlayer = session
        if (playlistPlayer != null) {
            val services = (playlistPlayer.sourceProvider.activeSource as DefaultSource).services
            if (services != null) {
                val thumbnailService = services.thumbnailService
                if (thumbnailService != null) {
                    // The size of the current rendering surface. Among several image
                    // representations, the one whose tile size is closest to this value is picked.
                    val requestedResolution = thumbnailService.surfaceState.resolution.value
                    if (!thumbnailService.hasExternalThumbnails) {
                        val timeline = thumbnailService.player.currentTimeline
                        val sourceId = thumbnailService.sourceId
                        // A safe cast. A non-DASH or missing manifest skips the DASH branch and
                        // falls through to the external track lookup below.
                        val manifest = timeline.findWindow(sourceId)?.manifest as? DashManifest
                        if (manifest != null) {
                            val window = timeline.requireWindow(sourceId)
                            // Index (relative to the window's first period) of the period containing the requested time
                            val periodIndex: Int? = run {
                                // When window.k is true, no period index is computed. The method
                                // then returns null without emitting any warning.
                                if (!window.k) {
                                    // An unset window start counts as 0, so positions are measured
                                    // from the window origin. For example, time 12.5 with an unset
                                    // start gives positionMs 12500.
                                    val windowStartTimeMs = window.windowStartTimeMs.takeUnless { it == C.TIME_UNSET } ?: 0L
                                    val period = Timeline.Period()
                                    // index is the position relative to the window's first period,
                                    // and timelinePeriodIndex is the absolute timeline index. The
                                    // first period whose start is at or before the position and
                                    // whose end is at or after it wins. Periods [0,10000] and
                                    // [10000,20000] with position 10000 therefore give index 0.
                                    for ((index, timelinePeriodIndex) in (window.firstPeriodIndex..window.lastPeriodIndex).withIndex()) {
                                        val currentPeriod = timeline.getPeriod(timelinePeriodIndex, period, false)
                                        val positionMs = secondsToMillis(time) - windowStartTimeMs
                                        if (Util.usToMs(currentPeriod.positionInWindowUs) <= positionMs) {
                                            // Util.usToMs keeps C.TIME_UNSET unchanged, so a
                                            // period with unknown duration matches any position
                                            // after its start.
                                            if (Util.usToMs(currentPeriod.durationUs) == C.TIME_UNSET) {
                                                return@run index
                                            }
                                            if (Util.usToMs(currentPeriod.durationUs) + Util.usToMs(currentPeriod.positionInWindowUs) >= positionMs) {
                                                return@run index
                                            }
                                        }
                                    }
                                }
                                null
                            }
                            // A null index means no period covers the time, and the method returns
                            // null silently. A non-null index is used directly as a manifest
                            // period index and is range-checked before use.
                            if (periodIndex != null) {
                                // This bound reference chooses one URL out of a representation's
                                // base URL list. It is used when resolving the segment address.
                                val selectBaseUrl = thumbnailService.baseUrlSelector::selectBaseUrl
                                val result: ParseResult
                                if (periodIndex >= 0 && periodIndex < manifest.periodCount) {
                                    val period = manifest.getPeriod(periodIndex)
                                    // The first image-type adaptation set is used. If the period
                                    // has none, the result is a success carrying a null thumbnail,
                                    // which returns null without any warning.
                                    val imageAdaptationSet = period.adaptationSets.firstOrNull { it.type == C.TRACK_TYPE_IMAGE }
                                    if (imageAdaptationSet == null) {
                                        result = ThumbnailSuccess(null)
                                    } else {
                                        // Only multi-segment representations qualify, and only
                                        // those whose format.n is an image MIME type. All others
                                        // are dropped before tile sizes are computed.
                                        val imageRepresentations = imageAdaptationSet.representations
                                            .filterIsInstance<Representation.MultiSegmentRepresentation>()
                                            .filter { MimeTypes.isImage(it.format.n) }
                                        val periodDurationUs = manifest.getPeriodDurationUs(periodIndex)
                                        // The period start is turned into absolute seconds, with
                                        // an unset availability start counting as 0. For example,
                                        // an unset availability start and period.startMs of 30000
                                        // give a periodStartTime of 30.0.
                                        val availabilityStartTimeMs = manifest.availabilityStartTimeMs.takeUnless { it == C.TIME_UNSET }
                                        val availabilityStartTime = if (availabilityStartTimeMs != null) availabilityStartTimeMs / 1000.0 else 0.0
                                        val periodStartTime = period.startMs / 1000.0 + availabilityStartTime
                                        // Both bounds are inclusive, and an unknown period
                                        // duration leaves the range open-ended. periodStartTime 30
                                        // with a duration of 60000000 microseconds accepts times
                                        // from 30 to 90 seconds.
                                        if (time >= periodStartTime && (periodDurationUs == C.TIME_UNSET || time <= periodDurationUs / 1E06 + periodStartTime)) {
                                            // The size of one tile is the representation size
                                            // divided by its tile grid, using integer division. A
                                            // 1280x720 image with 5 columns and 5 rows gives a
                                            // 256x144 tile.
                                            val candidates = imageRepresentations.map { representation ->
                                                val (columns, rows) = tileGrid(representation)
                                                val format = representation.format
                                                Pair(Resolution(format.width / columns, format.height / rows), representation)
                                            }
                                            // The candidate whose tile size has the smallest
                                            // resolutionDistance to the surface wins. An empty
                                            // candidate list ends in a failure result.
                                            val closest = candidates.minByOrNull { resolutionDistance(it.first, requestedResolution) }
                                            if (closest == null) {
                                                result = ThumbnailFailure("Unable to retrieve DASH image adaptation thumbnail: No valid representation in image adaptation.")
                                            } else {
                                                val resolution = closest.first
                                                val representation = closest.second
                                                // The segment is looked up by its offset from the
                                                // period start, in microseconds, bounded by the
                                                // period duration.
                                                val segmentTimeUs = secondsToMicros(time) - secondsToMicros(periodStartTime)
                                                val segmentNum = representation.segmentBase.getSegmentNum(segmentTimeUs, periodDurationUs)
                                                val segmentBase = representation.segmentBase
                                                val segmentDuration = segmentBase.getSegmentDurationUs(segmentNum, C.TIME_UNSET) / 1E06
                                                // Segment times are period-relative, so adding
                                                // periodStartTime converts the segment start to the
                                                // same absolute seconds as time.
                                                val segmentStartTime = segmentBase.getSegmentTimeUs(segmentNum) / 1E06 + periodStartTime
                                                val (columns, rows) = tileGrid(representation)
                                                val segmentUri = segmentBase.getSegmentUrl(representation, segmentNum)
                                                val url = segmentUri.resolveUriString(selectBaseUrl(representation.baseUrls))
                                                // Each segment image is a sprite sheet; locate the tile covering the requested time
                                                val tileDuration = segmentDuration / (rows * columns)
                                                val tileIndex = ((time - segmentStartTime) / tileDuration).toInt()
                                                val column = tileIndex % columns
                                                val width = resolution.width
                                                val row = tileIndex / columns
                                                val height = resolution.height
                                                val uri = Uri.parse(url)
                                                // The arguments are, in order: tile start time and
                                                // end time in seconds, crop x and y in pixels, tile
                                                // width and height, the parsed URI and the raw URL
                                                // string.
                                                val thumbnail = Thumbnail(
                                                    tileIndex * tileDuration + segmentStartTime,
                                                    (1 + tileIndex) * tileDuration + segmentStartTime,
                                                    column * width,
                                                    row * height,
                                                    width,
                                                    height,
                                                    uri,
                                                    url
                                                )
                                                result = ThumbnailSuccess(thumbnail)
                                            }
                                        } else {
                                            val message = String.format(
                                                "Unable to retrieve DASH image adaptation thumbnail: Requested time %s is not within a period.",
                                                time
                                            )
                                            result = ThumbnailFailure(message)
                                        }
                                    }
                                } else {
                                    result = ThumbnailFailure("Unable to retrieve DASH image adaptation thumbnail: Invalid period index.")
                                }
                                // A success returns its thumbnail, which may be null. A failure is
                                // emitted as a ThumbnailParsingFailed warning on the source's own
                                // emitter and returns null. Any other ParseResult subtype throws.
                                when (result) {
                                    is ThumbnailSuccess -> return result.thumbnail
                                    is ThumbnailFailure -> {
                                        val warning = SourceWarningEvent(SourceWarningCode.ThumbnailParsingFailed, result.message)
                                        thumbnailService.sourceContext.eventEmitter.emit(warning)
                                        return null
                                    }
                                    else -> throw NoWhenBranchMatchedException()
                                }
                            }
                            return null
                        }
                    }
                    // Reached when there are external thumbnails, or when the manifest is not
                    // DASH.
                    val thumbnailTrack = thumbnailService.trackProvider.track
                    if (thumbnailTrack?.thumbnails != null) {
                        // The comparator returns 1 when the time is before a thumbnail and -1 when
                        // it is after it. The search therefore expects thumbnails sorted by time.
                        // A miss returns minus the insertion point minus one.
                        val index = thumbnailTrack.thumbnails.binarySearch { thumbnail ->
                            when {
                                time < thumbnail.start -> 1
                                time > thumbnail.end -> -1
                                else -> 0
                            }
                        }
                        if (index >= 0) {
                            val thumbnails = thumbnailTrack.thumbnails
                            // When neighbouring thumbnails share a boundary, the earlier one wins.
                            // For [0,5] and [5,10] at time 5, a hit on index 1 is replaced by
                            // index 0, because that thumbnail's end of 5 is not before 5.
                            if (index > 0) {
                                val previousIndex = index - 1
                                if (thumbnails[previousIndex].end >= time) {
                                    return thumbnails[previousIndex]
                                }
                            }
                            return thumbnails[index]
                        }
                        // The insertion point equals size only when the time is past every
                        // thumbnail. With 3 thumbnails the result is -4, so the last thumbnail is
                        // returned. Times before the first thumbnail, or inside a gap, return
                        // null.
                        if (abs(index) == thumbnailTrack.thumbnails.size + 1) {
                            return thumbnailTrack.thumbnails.last()
                        }
                    }
                }
            }
            return null
        }
        return null
    }

    /**
     * Returns an empty list when nothing is loaded; otherwise the active source provides the list.
     */
    override fun getAvailableVideoQualities(): List<VideoQuality> {
        val playlistPlayer = session
        if (playlistPlayer != null) {
            return (playlistPlayer.sourceProvider.activeSource as DefaultSource).getAvailableVideoQualities()
        }
        return emptyList()
    }

    /**
     * The value goes unchanged to the cast reducer when a cast device is Connected, and to the
     * local reducer otherwise. No range check happens here.
     */
    override fun setVolume(volume: Int) {
        if (checkNotDestroyed("setVolume")) {
            return
        }
        if (store.state.castConnection.flow.value == ConnectionState.Connected) {
            store.dispatch(SetCastVolume(volume))
            return
        }
        store.dispatch(SetLocalVolume(volume))
    }

    /**
     * Only one video output is recorded at a time, so the surface and the holder are cleared. The
     * player call itself is posted to the playback thread. Both setSurface overloads follow the
     * same pattern.
     */
    override fun setTextureView(textureView: TextureView?) {
        if (checkNotDestroyed("setTextureView")) {
            return
        }
        val exoPlayer = exoPlayer
        exoPlayer.textureView = textureView
        exoPlayer.surface = null
        exoPlayer.surfaceHolder = null
        exoPlayer.runOnPlaybackThread { exoPlayer.player.setVideoTextureView(textureView) }
    }

    /**
     * The same guard sequence is used by every session mutator. After destroy, the call only emits
     * an incorrect-usage warning. Without a session, it emits a not-attached warning and does
     * nothing else.
     */
    override fun setVideoQuality(qualityId: String) {
        if (!checkNotDestroyed("setVideoQuality")) {
            val playlistPlayer = getSessionOrReport("setVideoQuality")
            if (playlistPlayer != null) {
                (playlistPlayer.sourceProvider.activeSource as DefaultSource).setVideoQuality(qualityId)
                return
            }
        }
    }

    /**
     * Without a cast API the call reports a not-configured warning instead of stopping anything.
     */
    override fun castStop() {
        if (checkNotDestroyed("castStop")) {
            return
        }
        if (castApi == null) {
            eventEmitter.reportNotConfigured("Casting is not supported as it is not configured.")
            return
        }
        castApi.castStop()
    }

    override fun setAudio(trackId: String) {
        if (!checkNotDestroyed("setAudio")) {
            val playlistPlayer = getSessionOrReport("setAudio")
            if (playlistPlayer != null) {
                (playlistPlayer.sourceProvider.activeSource as DefaultSource).setAudio(trackId)
                return
            }
        }
    }

    /**
     * Silently does nothing when no ad view group holder was injected.
     */
    override fun setAdViewGroup(group: ViewGroup?) {
        if (!checkNotDestroyed("setAdViewGroup")) {
            if (adViewGroupHolder != null) {
                adViewGroupHolder.viewGroup = group
            }
        }
    }

    /**
     * Returns null only when there is no session. While casting it reports the cast subtitle.
     * Otherwise a selection whose j flag is set is not reported. Any remaining null becomes the
     * NONE track.
     */
    override fun getSubtitle(): SubtitleTrack? {
        val playlistPlayer = session
        var track: SubtitleTrack? = null
        if (playlistPlayer == null) {
            return null
        }
        val source = playlistPlayer.sourceProvider.activeSource as DefaultSource
        val services = source.services
        if (services != null) {
            val isCasting = source.isCasting()
            val sourceStore = services.sourceStore
            if (isCasting) {
                track = sourceStore.state.castSubtitle.flow.value
            } else {
                val selectedSubtitle = sourceStore.state.selectedSubtitle.flow.value
                if (selectedSubtitle != null && !selectedSubtitle.j) {
                    track = selectedSubtitle
                }
            }
        }
        if (track == null) {
            return NONE_SUBTITLE_TRACK
        }
        return track
    }

    /**
     * The id "auto" in any letter case selects AUTO. Any other id must exactly match an available
     * audio quality; an unknown id is ignored without a warning. When the source has no services
     * yet, a not-loaded warning is emitted instead.
     */
    override fun setAudioQuality(qualityId: String) {
        if (!checkNotDestroyed("setAudioQuality")) {
            val playlistPlayer = getSessionOrReport("setAudioQuality")
            if (playlistPlayer != null) {
                val source = playlistPlayer.sourceProvider.activeSource as DefaultSource
                if (source.services != null) {
                    if (source.isCasting()) {
                        source.warnNotSupported("Selecting fixed audio qualities is not supported while casting")
                    } else {
                        val audioQualityService = source.services?.audioQualityService
                        if (audioQualityService != null) {
                            val isAuto = qualityId.equals("auto", ignoreCase = true)
                            val sourceStore = audioQualityService.sourceStore
                            val quality: AudioQuality? = if (isAuto) {
                                AUTO_AUDIO_QUALITY
                            } else {
                                sourceStore.state.availableAudioQualities()?.firstOrNull { it.id == qualityId }
                            }
                            if (quality != null) {
                                // The change is dispatched to the source store rather than the
                                // player store, tagged with the service's source id.
                                sourceStore.store.dispatch(SetAudioQuality(audioQualityService.sourceId, quality))
                            }
                        }
                    }
                } else {
                    source.warnNotLoaded("setAudioQuality")
                }
                return
            }
        }
    }

    /**
     * Returns an empty list when there is no session or no source store. Casting also yields an
     * empty list, along with a not-supported warning.
     */
    override fun getAvailableAudioQualities(): List<AudioQuality> {
        val playlistPlayer = session
        var qualities: List<AudioQuality> = emptyList()
        if (playlistPlayer != null) {
            val source = playlistPlayer.sourceProvider.activeSource as DefaultSource
            if (source.isCasting()) {
                source.warnNotSupported("Selecting fixed audio qualities is not supported while casting")
            } else {
                val available = source.services?.sourceStore?.state?.availableAudioQualities()
                if (available != null) {
                    qualities = available
                }
            }
        }
        return qualities
    }

    /**
     * Emits a not-attached warning named after the calling API and returns null. Callers then
     * return without acting.
     */
    fun getSessionOrReport(messageBase: String): PlaylistPlayer? {
        val playlistPlayer = session
        if (playlistPlayer == null) {
            eventEmitter.reportNotAttached(messageBase)
        }
        return playlistPlayer
    }

    /**
     * The remote media client is stopped for a plain unload. It is also stopped for a
     * destroy-driven unload when getConfig().f.g is true. Without an active cast session nothing
     * is stopped.
     */
    fun unload(destroyFlag: Boolean) {
        if (!checkNotDestroyed("unload")) {
            val playlistPlayer = getSessionOrReport("unload")
            if (playlistPlayer != null) {
                if (!destroyFlag || getConfig().f.g) {
                    val castPlayer = playlistPlayer.castPlayer
                    if (castPlayer != null) {
                        currentCastSession(castPlayer.castContext)?.remoteMediaClient?.stop()
                    }
                }
                // The session is cleared before dispose, so any call made during disposal sees no
                // session.
                val previousSession = session
                session = null
                previousSession?.dispose()
                return
            }
        }
    }

    /**
     * Returns true when the player is destroyed, and callers must then stop. In that case it also
     * warns, for example: "...therefore play has no effect."
     */
    fun checkNotDestroyed(messageBase: String): Boolean {
        if (destroyed) {
            val message = String.format(
                "The player was destroyed and must not be used any more, therefore %s has no effect.",
                messageBase
            )
            eventEmitter.reportIncorrectApiUsage(message)
            return true
        }
        return false
    }

    /**
     * Runs only once. The flag is raised first, so public calls made during teardown are rejected
     * by checkNotDestroyed.
     */
    fun destroyInternal() {
        if (destroyed) {
            return
        }
        destroyed = true
        // The store learns of destruction and the destroy event is emitted before the session and
        // the services are disposed.
        store.dispatch(DestroyPlayer)
        eventEmitter.emit(PlayerDestroyEvent())
        val previousSession = session
        session = null
        previousSession?.dispose()
        castService?.dispose()
        adService?.dispose()
        if (analyticsService != null) {
            (analyticsService as DefaultAnalyticsService).dispose()
        }
        clockSynchronizationService.dispose()
        localVolumeProcessingService.dispose()
        castController?.dispose()
        castController = null
        analyticsService2?.dispose()
        nagraConnectPreloadingService.dispose()
        // Every acquired DRM session is released before its manager is released. Both collections
        // are then emptied, so the cache holds nothing afterwards.
        val managers = drmSessionManagerCache.managers
        for (manager in managers.values) {
            val sessions = manager.acquiredSessions
            for (drmSession in sessions) {
                drmSession.release(null)
            }
            sessions.clear()
            manager.release()
        }
        managers.clear()
        val exoPlayer = exoPlayer
        // The holder is marked released and its scope and disposables are ended. Listeners are
        // removed on the calling thread, while the player release itself runs on the playback
        // thread.
        exoPlayer.released = true
        exoPlayer.scope.cancel()
        exoPlayer.disposables.dispose()
        for (listener in exoPlayer.analyticsListeners) {
            exoPlayer.player.removeAnalyticsListener(listener)
        }
        for (listener in exoPlayer.listeners) {
            exoPlayer.player.removeListener(listener)
        }
        exoPlayer.runOnPlaybackThread { exoPlayer.player.release() }
        exoPlayer.analyticsListeners = emptySet()
        exoPlayer.listeners = emptySet()
        // The root coroutine scope is cancelled last, after every service and the player have been
        // torn down.
        rootCoroutineScope.cancel()
    }

    /**
     * Wraps the single source in a playlist and replaces any existing session with a newly built
     * one.
     */
    fun load(source: DefaultSource) {
        val playlistConfig = PlaylistConfig(listOf(source))
        if (checkNotDestroyed("load")) {
            return
        }
        if (playlistConfig.sources.isEmpty()) {
            throw InvalidConfigurationException("Playlist config has no sources", 0)
        }
        // The old session is disposed before the new one is built. A failed build therefore leaves
        // session null rather than restoring the previous one.
        val previousSession = session
        session = null
        previousSession?.dispose()
        configService.playlistOptions = playlistConfig.options
        // Player errors are routed to the deficiency service. Source errors are emitted on the
        // source whose id matches, and are dropped silently if none matches. Any other throwable
        // is rethrown.
        runCatching {
            val component = playerComponent.createContract().create(playlistConfig)
            component.bind().prepare(component)
            session = component.build()
        }.onFailure { error ->
            when (error) {
                is PlayerErrorException -> deficiencyService.emitError(error.errorEvent)
                is SourceErrorException -> {
                    val failedSource = sourcesOf(playlistConfig).firstOrNull { (it as DefaultSource).id == error.sourceId }
                    (failedSource as DefaultSource?)?.eventEmitter?.emit(error.errorEvent)
                }
                else -> throw error
            }
        }.onSuccess {
            // After a successful build, PlayerActiveEvent is always emitted. Playback starts
            // automatically only when the cast connection state does not skip playback start and
            // config flag c.a is set.
            eventEmitter.emit(PlayerActiveEvent())
            if (!shouldSkipPlaybackStart(store.state.castConnection.flow.value) && configService.playerConfig.c.a) {
                session?.playback()?.play()
            }
        }
    }

    /**
     * Registers a one-shot subscription; the destroyed warning names the call "next".
     */
    fun addListenerOnce(eventClass: KClass<out Event>, action: ((Event) -> Unit)?) {
        if (checkNotDestroyed("next")) {
            return
        }
        eventEmitter.addSubscription(eventClass, Subscription(true, action), true)
    }

    /**
     * Read-only getters like this one return fixed defaults without a session: false here, null
     * for playback data, 0 dropped frames, 0.0 current time and 1.0 speed.
     */
    override fun isAd(): Boolean {
        val playlistPlayer = session
        if (playlistPlayer != null) {
            return playlistPlayer.api().isAd()
        }
        return false
    }

    override fun getPlaybackVideoData(): VideoQuality? {
        val playlistPlayer = session
        if (playlistPlayer != null) {
            return playlistPlayer.api().getPlaybackVideoData()
        }
        return null
    }

    /**
     * Prefers the session's buffer API and falls back to the injected limited one.
     */
    override fun getBuffer(): BufferApi {
        val bufferApi = session?.bufferApi
        if (bufferApi != null) {
            return bufferApi
        }
        return limitedBufferApi
    }

    override fun isStalled(): Boolean {
        val playlistPlayer = session
        if (playlistPlayer != null) {
            return playlistPlayer.api().isStalled()
        }
        return false
    }

    override fun getPlaybackAudioData(): AudioQuality? {
        val playlistPlayer = session
        if (playlistPlayer != null) {
            return playlistPlayer.api().getPlaybackAudioData()
        }
        return null
    }

    override fun skipAd() {
        if (!checkNotDestroyed("skipAd")) {
            val playlistPlayer = getSessionOrReport("skipAd")
            if (playlistPlayer != null) {
                playlistPlayer.api().skipAd()
                return
            }
        }
    }

    override fun getDroppedVideoFrames(): Int {
        val playlistPlayer = session
        if (playlistPlayer != null) {
            return playlistPlayer.api().getDroppedVideoFrames()
        }
        return 0
    }

    override fun getCurrentTime(): Double {
        val playlistPlayer = session
        if (playlistPlayer != null) {
            return playlistPlayer.api().getCurrentTime()
        }
        return 0.0
    }

    /**
     * During an ad, the ad duration is reported; otherwise the active source's duration. If either
     * is null, the result is -1.0.
     */
    override fun getDuration(): Double {
        val playlistPlayer = session
        val duration: Double? = if (playlistPlayer != null && playlistPlayer.api().isAd()) {
            session?.api()?.getAdDuration()
        } else {
            session?.let { (it.sourceProvider.activeSource as DefaultSource).getDuration() }
        }
        if (duration != null) {
            return duration
        }
        return -1.0
    }

    /**
     * Negative infinity is the default for both time-shift values when nothing is loaded.
     */
    override fun getMaxTimeShift(): Double {
        val playlistPlayer = session
        if (playlistPlayer != null) {
            return playlistPlayer.api().getMaxTimeShift()
        }
        return Double.NEGATIVE_INFINITY
    }

    override fun getPlaybackSpeed(): Float {
        val playlistPlayer = session
        if (playlistPlayer != null) {
            return playlistPlayer.api().getPlaybackSpeed()
        }
        return 1.0f
    }

    override fun getSource(): Source? {
        return session?.sourceProvider?.activeSource
    }

    override fun getTimeShift(): Double {
        val playlistPlayer = session
        if (playlistPlayer != null) {
            return playlistPlayer.api().getTimeShift()
        }
        return Double.NEGATIVE_INFINITY
    }

    /**
     * Returns the cast volume while a cast device is Connected, and the local volume otherwise.
     */
    override fun getVolume(): Int {
        val state = store.state
        val volumeState = if (state.castConnection.flow.value == ConnectionState.Connected) state.castVolume else state.localVolume
        return volumeState.flow.value.volume
    }

    /**
     * A second call emits an incorrect-usage warning. destroyInternal's own guard stays silent.
     */
    override fun destroy() {
        if (checkNotDestroyed("destroy")) {
            return
        }
        destroyInternal()
    }

    override fun castVideo() {
        if (checkNotDestroyed("castVideo")) {
            return
        }
        if (castApi == null) {
            eventEmitter.reportNotConfigured("Casting is not supported as it is not configured.")
            return
        }
        castApi.castVideo()
    }

    /**
     * Reports true when no session exists. As a result, seek rejects with a live warning before
     * any source is loaded.
     */
    override fun isLive(): Boolean {
        val playlistPlayer = session
        if (playlistPlayer != null) {
            return (playlistPlayer.sourceProvider.activeSource as DefaultSource).isLive()
        }
        return true
    }

    override fun isPaused(): Boolean {
        val playlistPlayer = session
        if (playlistPlayer != null) {
            return playlistPlayer.playback().isPaused()
        }
        return false
    }

    override fun isPlaying(): Boolean {
        val playlistPlayer = session
        if (playlistPlayer != null) {
            return playlistPlayer.playback().isPlaying()
        }
        return false
    }

    /**
     * The NONE track is always listed first when a session exists. Without a session the list is
     * empty, without NONE.
     */
    override fun getAvailableSubtitles(): List<SubtitleTrack> {
        val playlistPlayer = session
        if (playlistPlayer != null) {
            val subtitles = (playlistPlayer.sourceProvider.activeSource as DefaultSource).getAvailableSubtitles()
            return listOf(NONE_SUBTITLE_TRACK) + subtitles
        }
        return emptyList()
    }

    /**
     * After destroy, the constructor config is returned instead of the config service's current
     * one.
     */
    override fun getConfig(): PlayerConfig {
        if (destroyed) {
            return playerConfig
        }
        return configService.playerConfig
    }

    /**
     * Prefers the session's VR API and falls back to the injected one.
     */
    override fun getVr(): VrApi {
        val sourceVrApi = session?.vrApi
        if (sourceVrApi != null) {
            return sourceVrApi
        }
        return vrApi
    }

    /**
     * Always false after destroy, and no warning is emitted.
     */
    override fun isCastAvailable(): Boolean {
        if (!destroyed) {
            if (castApi != null && castApi.isCastAvailable()) {
                return true
            }
        }
        return false
    }

    override fun setSurface(surface: Surface?) {
        if (checkNotDestroyed("setSurface")) {
            return
        }
        val exoPlayer = exoPlayer
        exoPlayer.surface = surface
        exoPlayer.surfaceHolder = null
        exoPlayer.textureView = null
        exoPlayer.runOnPlaybackThread { exoPlayer.player.setVideoSurface(surface) }
    }

    override fun off(action: (Event) -> Unit) {
        if (checkNotDestroyed("off")) {
            return
        }
        eventEmitter.off(action)
    }

    override fun onPause() {}

    /**
     * Clears the background flag. Playback is resumed only when the session is showing an ad.
     */
    override fun onResume() {
        if (!checkNotDestroyed("onResume")) {
            store.dispatch(SetInBackground(false))
            val playlistPlayer = session
            if (playlistPlayer != null && playlistPlayer.api().isAd()) {
                session?.playback()?.play()
            }
        }
    }

    /**
     * Re-enables the track types that onStop disabled, chosen from playerConfig.j, then clears the
     * background flag.
     */
    override fun onStart() {
        if (checkNotDestroyed("onStart")) {
            return
        }
        val trackTypes = backgroundTrackTypes(playerConfig.j)
        val exoPlayer = exoPlayer
        if (trackTypes.isNotEmpty()) {
            exoPlayer.runOnPlaybackThread { exoPlayer.setTrackTypesDisabled(trackTypes, false) }
        }
        store.dispatch(SetInBackground(false))
    }

    override fun onStop() {
        if (!checkNotDestroyed("onStop")) {
            // The background flag is set before the track types are disabled on the playback
            // thread.
            store.dispatch(SetInBackground(true))
            val trackTypes = backgroundTrackTypes(playerConfig.j)
            val exoPlayer = exoPlayer
            if (trackTypes.isNotEmpty()) {
                exoPlayer.runOnPlaybackThread { exoPlayer.setTrackTypesDisabled(trackTypes, true) }
            }
            val isDisconnected = store.state.castConnection.flow.value == ConnectionState.Disconnected
            val playlistPlayer = session
            // Playback pauses when content is playing with the cast Disconnected, or whenever an
            // ad is active. For example, playing while cast is Connected and no ad is showing
            // keeps playing.
            if (playlistPlayer == null || !playlistPlayer.playback().isPlaying() || !isDisconnected) {
                val currentSession = session
                if (currentSession == null || !currentSession.api().isAd()) {
                    return
                }
            }
            session?.playback()?.pause()
        }
    }

    override fun unmute() {
        if (checkNotDestroyed("unmute")) {
            return
        }
        if (store.state.castConnection.flow.value == ConnectionState.Connected) {
            store.dispatch(UnmuteCast)
            return
        }
        store.dispatch(UnmuteLocal)
    }

    override fun pause() {
        if (!checkNotDestroyed("pause")) {
            val playlistPlayer = getSessionOrReport("pause")
            if (playlistPlayer != null) {
                playlistPlayer.playback().pause()
                return
            }
        }
    }

    override fun play() {
        if (!checkNotDestroyed("play")) {
            val playlistPlayer = getSessionOrReport("play")
            if (playlistPlayer != null) {
                playlistPlayer.playback().play()
                return
            }
        }
    }

    override fun off(eventClass: KClass<out Event>, action: (Event) -> Unit) {
        if (checkNotDestroyed("off")) {
            return
        }
        eventEmitter.off(eventClass, action)
    }

    /**
     * Returns null when there is no session, no source services or no selection. While casting it
     * reports the cast audio track.
     */
    override fun getAudio(): AudioTrack? {
        val playlistPlayer = session
        var track: AudioTrack? = null
        if (playlistPlayer != null) {
            val source = playlistPlayer.sourceProvider.activeSource as DefaultSource
            val services = source.services
            if (services != null) {
                val isCasting = source.isCasting()
                val sourceStore = services.sourceStore
                if (isCasting) {
                    track = sourceStore.state.castAudio.flow.value
                } else {
                    val selection = sourceStore.state.selectedAudio()
                    if (selection != null) {
                        track = selection.track
                    }
                }
            }
        }
        return track
    }

    override fun setSurface(surfaceHolder: SurfaceHolder?) {
        if (checkNotDestroyed("setSurface")) {
            return
        }
        val exoPlayer = exoPlayer
        exoPlayer.surfaceHolder = surfaceHolder
        exoPlayer.surface = null
        exoPlayer.textureView = null
        exoPlayer.runOnPlaybackThread { exoPlayer.player.setVideoSurfaceHolder(surfaceHolder) }
    }

    /**
     * Seeking is rejected during ads and on live sources. Negative times are clamped to 0, so -3.0
     * seeks to 0.0.
     */
    override fun seek(time: Double) {
        if (!checkNotDestroyed("seek")) {
            val playlistPlayer = getSessionOrReport("seek")
            if (playlistPlayer != null) {
                val isAd = isAd()
                if (isAd) {
                    eventEmitter.reportIncorrectApiUsage("Seeking is not allowed during an active ad.")
                    return
                }
                if (isLive()) {
                    eventEmitter.emit(PlayerWarningEvent(PlayerWarningCode.IncorrectApiUsage, "Seeking is only allowed in VoD sources."))
                    return
                }
                val seekTime = time.coerceAtLeast(0.0)
                playlistPlayer.playback().seek(seekTime)
                return
            }
        }
    }

    /**
     * Unlike the other mutators, this has no destroyed or session warning. The speed goes to the
     * cast player when one exists and always to the local player.
     */
    override fun setPlaybackSpeed(speed: Float) {
        val playlistPlayer = session
        if (playlistPlayer != null) {
            val castPlayer = playlistPlayer.castPlayer
            if (castPlayer != null) {
                castPlayer.player.setPlaybackSpeed(speed)
            }
            playlistPlayer.local.player.setPlaybackSpeed(speed)
        }
    }

    override fun isCasting(): Boolean {
        if (!destroyed) {
            if (castApi != null && castApi.isCasting()) {
                return true
            }
        }
        return false
    }

    /**
     * VoD sources are rejected with a warning. The offset is applied only when the playlist API
     * also reports live; otherwise nothing happens silently.
     */
    override fun timeShift(offset: Double) {
        if (!checkNotDestroyed("timeShift")) {
            val playlistPlayer = getSessionOrReport("timeShift")
            if (playlistPlayer != null) {
                if (!isLive()) {
                    eventEmitter.reportIncorrectApiUsage("Time shifting is only allowed in live sources.")
                    return
                }
                if (playlistPlayer.api().isLive()) {
                    playlistPlayer.api().timeShift(offset)
                }
                return
            }
        }
    }

    /**
     * Delegates to registerEventListener, which adapts the listener to this player's
     * subscriptions.
     */
    override fun addEventListener(eventClass: Class<out Event>?, eventListener: EventListener) {
        registerEventListener(this, eventClass, eventListener)
    }

    /**
     * Returns null when there is no session or no selected audio. While casting it warns and
     * reports AUTO.
     */
    override fun getAudioQuality(): AudioQuality? {
        val playlistPlayer = session
        var quality: AudioQuality? = null
        if (playlistPlayer != null) {
            val source = playlistPlayer.sourceProvider.activeSource as DefaultSource
            if (source.isCasting()) {
                source.warnNotSupported("Selecting fixed audio qualities is not supported while casting")
                quality = AUTO_AUDIO_QUALITY
            } else {
                val selection = source.services?.sourceStore?.state?.selectedAudio()
                if (selection != null) {
                    quality = toAudioQuality(selection)
                }
            }
        }
        return quality
    }

    override fun mute() {
        if (checkNotDestroyed("mute")) {
            return
        }
        if (store.state.castConnection.flow.value == ConnectionState.Connected) {
            store.dispatch(MuteCast)
            return
        }
        store.dispatch(MuteLocal)
    }

    override fun removeEventListener(eventClass: Class<out Event>, eventListener: EventListener) {
        // Removal goes through off with a bound reference to the listener's onEvent for the given
        // class.
        off(eventClass.kotlin, eventListener::onEvent)
    }

    override fun setSubtitle(trackId: String?) {
        if (!checkNotDestroyed("setSubtitle")) {
            val playlistPlayer = getSessionOrReport("setSubtitle")
            if (playlistPlayer != null) {
                val source = playlistPlayer.sourceProvider.activeSource
                // Both the NONE track id and null turn into null, which the source receives for
                // either case.
                val subtitleId = if (trackId == NONE_SUBTITLE_TRACK.id) null else trackId
                (source as DefaultSource).setSubtitle(subtitleId)
                return
            }
        }
    }

    override fun setMaxSelectableVideoQualityForViewportSize(width: Int, height: Int) {
        if (!checkNotDestroyed("setMaxSelectableVideoQualityForViewportSize")) {
            val playlistPlayer = getSessionOrReport("setMaxSelectableVideoQualityForViewportSize")
            if (playlistPlayer != null) {
                val trackSelector = playlistPlayer.local.trackSelector
                // Writes width into builder.e and height into builder.f, clears builder.h and
                // builder.g, then applies the result to the local track selector.
                val builder = trackSelector.parameters.buildUpon()
                builder.e = width
                builder.f = height
                builder.h = false
                builder.g = false
                trackSelector.setParameters(builder.build())
                val castApi = playlistPlayer.castApi
                // The local limit is applied regardless of casting. While casting, a
                // FeatureContextuallyUnsupported warning is also emitted on the cast player's
                // emitter.
                if (castApi != null && castApi.isCasting()) {
                    val castPlayer = playlistPlayer.castPlayer
                    if (castPlayer != null) {
                        val warning = PlayerWarningEvent(
                            PlayerWarningCode.FeatureContextuallyUnsupported,
                            "Limiting the maximum selectable video size is not supported while connected to a cast-compatible device."
                        )
                        castPlayer.eventEmitter.emit(warning)
                    }
                }
                return
            }
        }
    }
}
