/*
 * Implements the player's public API. Most calls go to one of three places: the player-level store
 * (volume, mute, background state), the current playlist session and its current source, or the
 * wrapped ExoPlayer (render surfaces, track types). The load method builds a session through the
 * injected playerComponent. That session is later replaced or cleared by load, unload, the error
 * listeners registered in init, and disposeAll. Getters fall back to fixed defaults while no
 * session exists. Many mutating calls first consult checkNotDestroyed, which emits a warning and
 * short-circuits once disposeAll has set the destroyed flag.
 */
package player

import ads.AdViewGroupHolder
import ads.AdViewHolder
import android.net.Uri
import android.os.Handler
import android.view.Surface
import android.view.SurfaceHolder
import android.view.TextureView
import android.view.ViewGroup
import api.UiConfigHolder
import audio.AudioQualityDefaults
import com.bitmovin.player.api.media.audio.quality.AudioQuality
import buffer.BufferApi
import cast.CastAnalyticsService
import cast.CastApi
import app.cast3.CastVolumeSync
import castutil.ConnectionStates
import castvolume.CastService
import clock.ClockSynchronizationService
import codes.PlayerWarningCode
import codes.SourceWarningCode
import com.bitmovin.player.api.PlayerConfig
import player.event.ErrorEvent
import com.bitmovin.player.api.event.Event
import com.bitmovin.player.api.media.audio.AudioTrack
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import app.di.PlayerContract
import config.ConfigMappers
import connection.ConnectionState
import core.Outcome
import coroutines.DispatcherHolder
import app.playback3.PlayerEnvironment
import app.thumbnail.ThumbnailFailure
import dash.ThumbnailGrid
import app.thumbnail.ThumbnailSuccess
import app.deficiency.DeficiencyNotifier
import drm.DrmSessionManagerCache
import app.subscription2.EventEmitter
import emitter.ListenerEntry
import errors.PlayerErrorException
import errors.PlayerSourceException
import player.event.DestroyEvent
import events.EventListener
import player.event.InfoMessageEvent
import events.PlaybackStarted
import events.PlayerErrorEvent
import events.PlayerWarningEvent
import events.SourceErrorEvent
import events.SourceWarningEvent
import exceptions.PlaylistConfigException
import exo.ExoPlayerWrapper
import exo.TimelineUtils
import googlecast.CastContexts
import ima.ads.AdsLoaderHost
import ima.ads.ImaAdsLoaderProvider
import kotlin.math.abs
import kotlin.reflect.KClass
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import listener.EventListenerBridge
import lowlatency.LowLatencyApi
import mapping.AudioQualityMapper
import media.MediaUnits
import tracking.Resolution
import nagra.NagraConnectPreloadingService
import playback.ConfigService
import app.playback3.DefaultSource
import app.playback3.PlaylistPlayer
import app.playback3.VolumeSynchronizer
import app.playlist.PlaylistConfig
import playlistapi.PlaylistApi
import preview.Thumbnail
import com.bitmovin.player.api.media.video.quality.VideoQuality
import app.playback3.PlayerSource
import state.PlayerDestroyed
import app.player.state3.PlayerStore
import state.SelectAudioQuality
import state.SetBackgroundState
import state.StateQueries
import state.VolumeChanged
import state.VolumeChangedCast
import state.VolumeMute
import state.VolumeMuteCast
import state.VolumeUnmute
import state.VolumeUnmuteCast
import app.subtitle.SubtitleService
import sync.CoroutineLock
import util.AppLogger
import video.VideoQualityDefaults
import vr.VrApi
import warning.SourceWarnings

/**
 * Each use of a nullable dependency (cast, ads, IMA loader, analytics) is null-checked or uses a
 * safe call, so the player runs without cast or ads configured. limitedBufferApi and vrApi are the
 * values returned by bufferApi and vr whenever no session exists.
 */
class PlayerImpl(
    val playerConfig: PlayerConfig,
    val mainHandler: Handler,
    val eventEmitter: EventEmitter,
    val store: PlayerStore,
    val configService: ConfigService,
    val deficiencyService: DeficiencyNotifier,
    val castService: CastService?,
    val limitedBufferApi: BufferApi,
    val exoPlayer: ExoPlayerWrapper,
    val clockSynchronizationService: ClockSynchronizationService,
    val localVolumeProcessingService: VolumeSynchronizer,
    val drmSessionManagerCache: DrmSessionManagerCache,
    val vrApi: VrApi,
    emptyPlaylistApi: PlaylistApi,
    emptyLowLatencyApi: LowLatencyApi,
    val adViewGroupHolder: AdViewGroupHolder?,
    val adService: AdViewHolder?,
    val adsLoaderHost: AdsLoaderHost?,
    var castController: CastVolumeSync?,
    val castApi: CastApi?,
    val analyticsService: CastAnalyticsService?,
    val nagraConnectPreloadingService: NagraConnectPreloadingService,
    val rootCoroutineScope: DispatcherHolder,
) : UiConfigHolder {

    val coroutineLock = CoroutineLock(1)

    /**
     * Must be assigned before load is called; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var playerComponent: PlayerContract

    /**
     * The active playlist player. It is null before the first successful load, after unload, after
     * a load whose component creation failed, and after disposeAll.
     */
    var session: PlaylistPlayer? = null

    /**
     * Set only by disposeAll and never reset. checkNotDestroyed, getConfig, isCastAvailable and
     * isCasting all read it.
     */
    var destroyed = false

    /**
     * Both player and source errors are routed to onError, so any such error tears down the
     * current session. When cast is configured, cast event collection starts on castService's own
     * scope, and castService.dispose in disposeAll releases it.
     */
    init {
        eventEmitter.addListener(PlayerErrorEvent::class, ::onError)
        eventEmitter.addListener(SourceErrorEvent::class, ::onError)
        if (castService != null) {
            castService.scope.launch {
                castService.collectEvents()
            }
        }
        eventEmitter.emit(
            InfoMessageEvent(
                "Player created with environment ${PlayerEnvironment.environment.value} and config $playerConfig",
            ),
        )
    }

    /**
     * Passing false makes unload stop the remote media client of an existing cast session without
     * consulting the cast config flag.
     */
    private fun onError(event: ErrorEvent) {
        unload(false)
    }

    /**
     * The "on" name appears only in the destroyed warning text. ListenerEntry gets false here,
     * while addListenerOnce passes true for the same call.
     */
    override fun <E : Event> addListener(
        eventClass: KClass<E>,
        action: (E) -> Unit,
    ) {
        if (checkNotDestroyed("on")) return
        eventEmitter.addListenerInternal(eventClass, ListenerEntry(false, action), true)
    }

    /**
     * Only the exact Connected state reads the cast volume. Every other connection state reads the
     * local volume, the same rule used by volume, setVolume, mute and unmute.
     */
    override val isMuted: Boolean
        get() {
            val state = store.state()
            return if (state.castConnection.flow.value == ConnectionState.Connected) {
                state.castVolume.flow.value.isMuted
            } else {
                state.localVolume.flow.value.isMuted
            }
        }

    /**
     * Returns null without a session, or while the source's components or their stored quality are
     * absent. While casting it emits an unsupported warning and reports auto instead of a fixed
     * quality. The cast to DefaultSource throws ClassCastException for any other source type.
     */
    override val videoQuality: VideoQuality?
        get() {
            val activeSession = session ?: return null
            val source = activeSession.sourceProvider.current() as DefaultSource
            if (source.isCastActive()) {
                source.emitUnsupportedWarning("Selecting fixed video qualities is not supported while casting")
                return VideoQualityDefaults.auto
            }
            return source.components?.store?.state()?.videoQuality?.flow?.value
        }

    /**
     * Tries two strategies. Unless skipManifestThumbnails is set, it looks for a manifest of type
     * A2.c_2 on the timeline window of this source; if one is found, the method always returns
     * from that branch and never consults the thumbnail track. Otherwise it falls back to a time
     * search over the thumbnail track's parsed thumbnails. Null is returned when there is no
     * session, no components or no thumbnail service.
     */
    override fun getThumbnail(time: Double): Thumbnail? {
        val activeSession = session ?: return null
        val components = (activeSession.sourceProvider.current() as DefaultSource).components ?: return null
        val thumbnailService = components.thumbnailService ?: return null
        val requestedResolution = thumbnailService.settings.resolution.value
        if (!thumbnailService.skipManifestThumbnails) {
            val timeline = thumbnailService.player.currentTimeline()
            val sourceId = thumbnailService.sourceId
            // The safe cast yields null when there is no window or its manifest is another type,
            // which sends the lookup to the thumbnail-track fallback below.
            val manifest = TimelineUtils.findWindow(timeline, sourceId)?.d as? A2.c_2
            if (manifest != null) {
                val window = TimelineUtils.getWindow(timeline, sourceId)
                // Index of the period within the window that contains the requested time.
                var periodIndex: Int? = null
                // When window.k is set the search is skipped, periodIndex stays null, and the
                // method returns null without emitting a warning.
                if (!window.k) {
                    // The sentinel start value is treated as 0. For example, time 12.5 s with a
                    // window start of 2000 ms gives positionMs 10500.
                    val windowStartMs = window.f.takeUnless { it == -9223372036854775807L } ?: 0L
                    val period = n2.J_2()
                    // index counts from 0 across the window's period range, while
                    // timelinePeriodIndex is the timeline's own index. For range 3..5, the second
                    // iteration has index 1 and timelinePeriodIndex 4. index is what is later used
                    // to address manifest periods.
                    for ((index, timelinePeriodIndex) in (window.o..window.p).withIndex()) {
                        val currentPeriod = timeline.f(timelinePeriodIndex, period, false)
                        val positionMs = MediaUnits.secondsToMs(time) - windowStartMs
                        // The first period whose converted e is at or before the position matches.
                        // It must also have either the sentinel as its converted d, treated as
                        // open-ended, or a sum of d and e that reaches the position.
                        if (q2.z_2.f0(currentPeriod.e) <= positionMs) {
                            if (q2.z_2.f0(currentPeriod.d) == -9223372036854775807L) {
                                periodIndex = index
                                break
                            }
                            if (q2.z_2.f0(currentPeriod.d) + q2.z_2.f0(currentPeriod.e) >= positionMs) {
                                periodIndex = index
                                break
                            }
                        }
                    }
                }
                if (periodIndex == null) {
                    return null
                }
                // Captured as a bound function reference so the base URL choice stays with the
                // thumbnail service's selector when the tile URI is built.
                val selectBaseUrl = thumbnailService.baseUrlSelector::selectBaseUrl
                val result: Outcome =
                    if (periodIndex >= 0 && periodIndex < manifest.m.size) {
                        val period = manifest.a(periodIndex)
                        // Adaptation sets of type 4 carry image (thumbnail) tracks.
                        val imageAdaptationSet = period.c.firstOrNull { it.b == 4 }
                        // A period without an image adaptation set counts as success with no
                        // thumbnail, so null is returned without any warning.
                        if (imageAdaptationSet == null) {
                            ThumbnailSuccess(null)
                        } else {
                            val imageRepresentations =
                                imageAdaptationSet.c
                                    .filterIsInstance<A2.k_2>()
                                    .filter { n2.A_2.k(it.b.n) }
                            val periodDurationUs = manifest.c(periodIndex)
                            val availabilityStartSeconds =
                                manifest.a.takeUnless { it == -9223372036854775807L }?.let { it / 1000.0 } ?: 0.0
                            val periodStart = period.b / 1000.0 + availabilityStartSeconds
                            // The requested time must lie within the period. With periodStart 60
                            // and a duration of 30000000 µs the valid range is 60 to 90 s; a
                            // sentinel duration leaves the upper bound open.
                            if (time >= periodStart &&
                                (periodDurationUs == -9223372036854775807L || time <= periodDurationUs / 1E06 + periodStart)
                            ) {
                                // Each representation's tile size is its format size divided by
                                // its grid, so a 1280x720 image in a 5x5 grid gives 256x144 tiles.
                                // minByOrNull keeps the first of equally close candidates and
                                // returns null for an empty list, which becomes the "No valid
                                // representation" failure.
                                val candidate =
                                    imageRepresentations
                                        .map { representation ->
                                            val (columns, rows) = ThumbnailGrid.tileCount(representation)
                                            val format = representation.b
                                            Pair(Resolution(format.v / columns, format.w / rows), representation)
                                        }.minByOrNull { MediaUnits.resolutionDistance(it.first, requestedResolution) }
                                if (candidate == null) {
                                    ThumbnailFailure(
                                        "Unable to retrieve DASH image adaptation thumbnail: No valid representation in image adaptation.",
                                    )
                                } else {
                                    val tileResolution = candidate.first
                                    val representation = candidate.second
                                    // The tile is chosen inside the segment that holds the time.
                                    // For example, a segment starting at 60 s and lasting 50 s in
                                    // a 5x5 grid has 2 s tiles. Time 73.5 then gives tileIndex 6,
                                    // column 1 and row 1. With 256x144 tiles that is an offset of
                                    // 256,144 and a span of 72 to 74 s.
                                    val relativeTimeUs = MediaUnits.secondsToUs(time) - MediaUnits.secondsToUs(periodStart)
                                    val segmentNumber = representation.i.f(relativeTimeUs, periodDurationUs)
                                    val segmentBase = representation.i
                                    val segmentDuration = segmentBase.e(segmentNumber, -9223372036854775807L) / 1E06
                                    val segmentStart = segmentBase.g(segmentNumber) / 1E06 + periodStart
                                    val (columns, rows) = ThumbnailGrid.tileCount(representation)
                                    val segmentUrl = segmentBase.h(representation, segmentNumber)
                                    val baseUrls = representation.c
                                    // The tile URI joins the base URL picked from the
                                    // representation's base URLs with the segment URL's c.
                                    val uriString = q2.b_2.x(selectBaseUrl(baseUrls), segmentUrl.c)
                                    val tileDuration = segmentDuration / (rows * columns)
                                    val tileIndex = ((time - segmentStart) / tileDuration).toInt()
                                    val column = tileIndex % columns
                                    val width = tileResolution.width
                                    val row = tileIndex / columns
                                    val height = tileResolution.height
                                    val uri = Uri.parse(uriString)
                                    ThumbnailSuccess(
                                        Thumbnail(
                                            tileIndex * tileDuration + segmentStart,
                                            (1 + tileIndex) * tileDuration + segmentStart,
                                            column * width,
                                            row * height,
                                            width,
                                            height,
                                            uri,
                                            uriString,
                                        ),
                                    )
                                }
                            } else {
                                ThumbnailFailure(
                                    String.format(
                                        "Unable to retrieve DASH image adaptation thumbnail: Requested time %s is not within a period.",
                                        time,
                                    ),
                                )
                            }
                        }
                    } else {
                        ThumbnailFailure("Unable to retrieve DASH image adaptation thumbnail: Invalid period index.")
                    }
                // Failures are emitted as ThumbnailParsingFailed source warnings on the thumbnail
                // service's own emitter, not the player's, and the caller receives null.
                return when (result) {
                    is ThumbnailSuccess -> result.thumbnail
                    is ThumbnailFailure -> {
                        thumbnailService.eventContext.eventEmitter.emit(
                            SourceWarningEvent(SourceWarningCode.ThumbnailParsingFailed, result.message),
                        )
                        null
                    }
                }
            }
        }
        val trackData = thumbnailService.thumbnailTrack.data
        if (trackData?.thumbnails() != null) {
            // binarySearch requires the thumbnails to be ordered by time. The comparator answers 0
            // for any thumbnail whose start and end enclose the time.
            val index =
                trackData.thumbnails().binarySearch { thumbnail ->
                    when {
                        thumbnail.end < time -> -1
                        thumbnail.start > time -> 1
                        else -> 0
                    }
                }
            if (index >= 0) {
                val thumbnails = trackData.thumbnails()
                // When two thumbnails share a boundary, the earlier one wins, but the check looks
                // back only one step. For example, with 0–5 and 5–10 and time 5, a hit at index 1
                // returns the 0–5 thumbnail.
                if (index > 0) {
                    val previousIndex = index - 1
                    if (thumbnails[previousIndex].end >= time) {
                        return thumbnails[previousIndex]
                    }
                }
                return thumbnails[index]
            }
            // A miss returns minus (insertion point + 1). Its absolute value equals size + 1 only
            // when the time lies past every thumbnail, so with 3 thumbnails a result of -4 returns
            // the last one. Times before the first thumbnail or inside gaps return null.
            if (abs(index) == trackData.thumbnails().size + 1) {
                return trackData.thumbnails().last()
            }
        }
        return null
    }

    /**
     * Returns an empty list without a session; the cast to DefaultSource applies as in the other
     * source getters.
     */
    override fun getVideoQualities(): List<VideoQuality> {
        val activeSession = session ?: return emptyList()
        return (activeSession.sourceProvider.current() as DefaultSource).availableVideoQualities()
    }

    /**
     * The value is dispatched unchanged, with no range check here. The action is chosen by the
     * same Connected test as isMuted.
     */
    override fun setVolume(volume: Int) {
        if (checkNotDestroyed("setVolume")) return
        if (store.state().castConnection.flow.value == ConnectionState.Connected) {
            store.dispatch(VolumeChangedCast(volume))
            return
        }
        store.dispatch(VolumeChanged(volume))
    }

    /**
     * Only one render target stays set on the wrapper: the texture view replaces any surface or
     * surface holder. The fields change at once, while attaching the view is deferred through
     * exoPlayer.post.
     */
    override fun setTextureView(textureView: TextureView?) {
        if (checkNotDestroyed("setTextureView")) return
        exoPlayer.textureView = textureView
        exoPlayer.surface = null
        exoPlayer.surfaceHolder = null
        exoPlayer.post { exoPlayer.applyTextureView(textureView) }
    }

    override fun setVideoQuality(qualityId: String) {
        if (checkNotDestroyed("setVideoQuality")) return
        // getSessionOrReport emits a no-source warning before the early return.
        val activeSession = getSessionOrReport("setVideoQuality") ?: return
        (activeSession.sourceProvider.current() as DefaultSource).setVideoQuality(qualityId)
    }

    /**
     * Without castApi, a warning is emitted instead of stopping.
     */
    override fun castStop() {
        if (checkNotDestroyed("castStop")) return
        if (castApi == null) {
            AppLogger.emitWarning(eventEmitter, "Casting is not supported as it is not configured.")
            return
        }
        castApi.castStop()
    }

    override fun setAudio(trackId: String) {
        if (checkNotDestroyed("setAudio")) return
        val activeSession = getSessionOrReport("setAudio") ?: return
        (activeSession.sourceProvider.current() as DefaultSource).setAudioTrack(trackId)
    }

    /**
     * Silently ignored when no ad view group holder was provided.
     */
    override fun setAdViewGroup(viewGroup: ViewGroup?) {
        if (checkNotDestroyed("setAdViewGroup")) return
        adViewGroupHolder?.adViewGroup = viewGroup
    }

    /**
     * Falls back to the off track in several cases: no session, no components, no cast subtitle,
     * or a selected local track whose j flag is set. The cast subtitle is used only while the
     * source reports cast as active.
     */
    override fun getSubtitle(): SubtitleTrack {
        val activeSession = session ?: return SubtitleService.off
        val source = activeSession.sourceProvider.current() as DefaultSource
        var track: SubtitleTrack? = null
        val components = source.components
        if (components != null) {
            val sourceStore = components.store
            if (source.isCastActive()) {
                track = sourceStore.state().castSubtitleTrack.flow.value
            } else {
                val selected = sourceStore.state().subtitleTrack.flow.value
                if (selected != null && !selected.j) {
                    track = selected
                }
            }
        }
        return track ?: SubtitleService.off
    }

    /**
     * Checks run in a fixed order: destroyed, session, loaded components (reportNotLoaded),
     * casting, then audio quality service. "auto" is matched case-insensitively, so "AUTO" selects
     * the auto default. An id not among the available qualities is silently ignored.
     */
    override fun setAudioQuality(qualityId: String) {
        if (checkNotDestroyed("setAudioQuality")) return
        val activeSession = getSessionOrReport("setAudioQuality") ?: return
        val source = activeSession.sourceProvider.current() as DefaultSource
        if (source.components == null) {
            source.reportNotLoaded("setAudioQuality")
            return
        }
        if (source.isCastActive()) {
            source.emitUnsupportedWarning("Selecting fixed audio qualities is not supported while casting")
            return
        }
        val audioQualityService = source.components?.audioQualityService ?: return
        val sourceStore = audioQualityService.store
        val targetQuality =
            if (qualityId.equals("auto", ignoreCase = true)) {
                AudioQualityDefaults.auto
            } else {
                StateQueries.availableAudioQualities(sourceStore.state())?.firstOrNull { it.id == qualityId }
            }
        if (targetQuality != null) {
            sourceStore.dispatcher.dispatch(SelectAudioQuality(audioQualityService.sourceId, targetQuality))
        }
    }

    /**
     * Returns empty without a session or components. While casting it also emits the unsupported
     * warning and returns empty.
     */
    override val audioQualities: List<AudioQuality>
        get() {
            val activeSession = session ?: return emptyList()
            val source = activeSession.sourceProvider.current() as DefaultSource
            if (source.isCastActive()) {
                source.emitUnsupportedWarning("Selecting fixed audio qualities is not supported while casting")
                return emptyList()
            }
            val state = source.components?.store?.state() ?: return emptyList()
            return StateQueries.availableAudioQualities(state) ?: emptyList()
        }

    /**
     * Returns null after warning; callers use the elvis return so a missing session ends the call.
     */
    fun getSessionOrReport(method: String): PlaylistPlayer? {
        val currentSession = session
        if (currentSession == null) {
            SourceWarnings.reportNoSource(eventEmitter, method)
        }
        return currentSession
    }

    /**
     * With respectCastConfig true, the remote media client is stopped only if the config's f.g
     * flag is set; with false it is always stopped. The field is cleared before dispose, so the
     * disposed session is never reachable through session again.
     */
    fun unload(respectCastConfig: Boolean) {
        if (checkNotDestroyed("unload")) return
        val activeSession = getSessionOrReport("unload") ?: return
        if (!respectCastConfig || getConfig().f.g) {
            val castSession = activeSession.castSession
            if (castSession != null) {
                CastContexts.currentSession(castSession.castContext)?.remoteMediaClient?.stop()
            }
        }
        val currentSession = session
        session = null
        currentSession?.dispose()
    }

    /** Returns true (after emitting a warning) when the player was already destroyed. */
    fun checkNotDestroyed(method: String): Boolean {
        // method only fills the warning text; callers pass API names such as "on", "off" and
        // "next" rather than their own names.
        if (destroyed) {
            val message =
                String.format(
                    "The player was destroyed and must not be used any more, therefore %s has no effect.",
                    method,
                )
            AppLogger.emitUsageWarning(eventEmitter, message)
            return true
        }
        return false
    }

    /**
     * Runs its body once. The flag is set first, so a repeated or re-entrant call returns
     * immediately. The destroyed state and DestroyEvent go out before any component is disposed.
     * Teardown then proceeds through the session, services, DRM sessions and the ExoPlayer
     * wrapper, and ends with the root coroutine scope.
     */
    fun disposeAll() {
        if (destroyed) {
            return
        }
        destroyed = true
        store.dispatch(PlayerDestroyed)
        eventEmitter.emit(DestroyEvent())
        val currentSession = session
        session = null
        currentSession?.dispose()
        castService?.dispose()
        adService?.dispose()
        // The cast throws ClassCastException if adsLoaderHost is not an ImaAdsLoaderProvider.
        if (adsLoaderHost != null) {
            (adsLoaderHost as ImaAdsLoaderProvider).dispose()
        }
        clockSynchronizationService.dispose()
        localVolumeProcessingService.dispose()
        castController?.dispose()
        castController = null
        analyticsService?.dispose()
        nagraConnectPreloadingService.dispose()

        // Each cached manager has every session passed null via a, its session list cleared, and
        // is then released; the cache map is emptied last.
        val sessionManagers = drmSessionManagerCache.managers
        for (sessionManager in sessionManagers.values) {
            val drmSessions = sessionManager.sessions
            for (drmSession in drmSessions) {
                drmSession.a(null)
            }
            drmSessions.clear()
            sessionManager.release()
        }
        sessionManagers.clear()

        // The wrapper is marked released and its scope and thread are shut down before listeners
        // are detached and the release is posted.
        exoPlayer.isReleased = true
        exoPlayer.scope.cancel()
        exoPlayer.playerThread.dispose()
        // Every analytics and player listener held by the wrapper is removed from the underlying
        // player, and both sets are replaced with empty sets after the release is posted.
        for (listener in exoPlayer.analyticsListeners) {
            val player = exoPlayer.player
            player.m1()
            player.s.f.f(listener)
        }
        for (listener in exoPlayer.playerListeners) {
            val player = exoPlayer.player
            player.m1()
            player.n.f(listener)
        }
        exoPlayer.post { exoPlayer.releasePlayer() }
        exoPlayer.analyticsListeners = emptySet()
        exoPlayer.playerListeners = emptySet()

        rootCoroutineScope.cancel()
    }

    /**
     * Wraps the single source in a playlist and disposes any previous session before building the
     * new one. If the build throws, session stays null. A PlayerErrorException goes to the
     * deficiency bus. A PlayerSourceException goes to the emitter of the source whose id matches,
     * and is dropped if none does. Any other throwable is rethrown to the caller.
     */
    fun load(source: DefaultSource) {
        val playlistConfig = PlaylistConfig(listOf(source))
        if (checkNotDestroyed("load")) return

        if (playlistConfig.sources.isEmpty()) {
            throw PlaylistConfigException("Playlist config has no sources", 0)
        }

        val previousSession = session
        session = null
        previousSession?.dispose()
        configService.playlistOptions = playlistConfig.options

        runCatching {
            // The component is created and injected before its playlist player is read, and
            // session is assigned only if all three steps succeed.
            val component = playerComponent.playlistComponentFactory().create(playlistConfig)
            component.injector().inject(component)
            session = component.playlistPlayer()
        }.onFailure { error ->
            when (error) {
                is PlayerErrorException -> {
                    deficiencyService.eventBus.emit(error.errorEvent)
                }

                is PlayerSourceException -> {
                    ConfigMappers
                        .sourcesOf(playlistConfig)
                        .firstOrNull { (it as DefaultSource).id == error.sourceId }
                        ?.let { (it as DefaultSource).eventEmitter?.emit(error.event) }
                }

                else -> {
                    throw error
                }
            }
        }.onSuccess {
            // PlaybackStarted is emitted on every successful build. Playback then starts only when
            // cast is not active and the config flag c.a is set.
            eventEmitter.emit(PlaybackStarted())
            if (!ConnectionStates.isCastActive(store.state().castConnection.flow.value) &&
                configService.playerConfig.c.a
            ) {
                session?.playback()?.play()
            }
        }
    }

    /**
     * The listener is added with ListenerEntry(true, ...) where addListener passes false; the
     * action may be null.
     */
    fun <E : Event> addListenerOnce(
        eventClass: KClass<E>,
        action: ((E) -> Unit)?,
    ) {
        if (checkNotDestroyed("next")) return
        eventEmitter.addListenerInternal(eventClass, ListenerEntry(true, action), true)
    }

    override val isAdPlaying: Boolean
        get() = session?.playbackController()?.isAdPlaying ?: false

    override val playbackVideoQuality: VideoQuality?
        get() = session?.playbackController()?.playbackVideoQuality

    /**
     * Falls back to limitedBufferApi whenever no session exists.
     */
    override val bufferApi: BufferApi
        get() = session?.bufferApi ?: limitedBufferApi

    override val hasAdBreak: Boolean
        get() = session?.playbackController()?.hasAdBreak ?: false

    override val playbackAudioQuality: AudioQuality?
        get() = session?.playbackController()?.playbackAudioQuality

    override fun skipAd() {
        if (checkNotDestroyed("skipAd")) return
        val activeSession = getSessionOrReport("skipAd") ?: return
        activeSession.playbackController().skipAd()
    }

    /**
     * 0 without a session, as currentTime falls back to 0.0.
     */
    override val adIndex: Int
        get() = session?.playbackController()?.adIndex ?: 0

    override val currentTime: Double
        get() = session?.playbackController()?.currentTime ?: 0.0

    /**
     * Uses the ad duration while an ad plays and the current source's duration otherwise. -1.0 is
     * returned when there is no session or either value is null.
     */
    override fun getDuration(): Double {
        val duration =
            if (session?.playbackController()?.isAdPlaying == true) {
                session?.playbackController()?.adDuration
            } else {
                (session?.sourceProvider?.current() as DefaultSource?)?.getDuration()
            }
        return duration ?: -1.0
    }

    /**
     * Negative infinity without a session, as timeShift below also reports.
     */
    override val maxTimeShift: Double
        get() = session?.playbackController()?.maxTimeShift ?: Double.NEGATIVE_INFINITY

    /**
     * 1.0 when no session exists.
     */
    override val playbackSpeed: Float
        get() = session?.playbackController()?.playbackSpeed ?: 1.0f

    override val source: PlayerSource?
        get() = session?.sourceProvider?.current()

    override val timeShift: Double
        get() = session?.playbackController()?.timeShift ?: Double.NEGATIVE_INFINITY

    /**
     * Reads cast or local volume by the same Connected test as isMuted.
     */
    override val volume: Int
        get() {
            val state = store.state()
            return if (state.castConnection.flow.value == ConnectionState.Connected) {
                state.castVolume.flow.value.volume
            } else {
                state.localVolume.flow.value.volume
            }
        }

    /**
     * A second call emits the destroyed usage warning, whereas disposeAll alone would just return.
     */
    override fun destroy() {
        if (checkNotDestroyed("destroy")) {
            return
        }
        disposeAll()
    }

    /**
     * Without castApi, a warning is emitted instead of casting.
     */
    override fun castVideo() {
        if (checkNotDestroyed("castVideo")) return
        if (castApi == null) {
            AppLogger.emitWarning(eventEmitter, "Casting is not supported as it is not configured.")
            return
        }
        castApi.castVideo()
    }

    /**
     * false without a session; otherwise asks the current source.
     */
    override val isLive: Boolean
        get() {
            val activeSession = session ?: return false
            return (activeSession.sourceProvider.current() as DefaultSource).isLive()
        }

    override val isPaused: Boolean
        get() = session?.playback()?.isPaused ?: false

    override val isPlaying: Boolean
        get() = session?.playback()?.isPlaying ?: false

    /**
     * The off track is always first, followed by the source's subtitles; the list is empty without
     * a session.
     */
    override fun getSubtitles(): List<SubtitleTrack> {
        val activeSession = session ?: return emptyList()
        val subtitles = (activeSession.sourceProvider.current() as DefaultSource).availableSubtitles()
        return listOf(SubtitleService.off) + subtitles
    }

    /**
     * After destroy, the constructor's config is returned instead of the config service's current
     * one.
     */
    override fun getConfig(): PlayerConfig = if (destroyed) playerConfig else configService.playerConfig

    /**
     * Falls back to the constructor's vrApi when no session exists.
     */
    override val vr: VrApi
        get() = session?.vrApi ?: vrApi

    /**
     * false after destroy or without castApi.
     */
    override val isCastAvailable: Boolean
        get() = !destroyed && castApi != null && castApi.isCastAvailable

    /**
     * Makes the surface the only render target and defers attaching it through exoPlayer.post,
     * mirroring setTextureView.
     */
    override fun setSurface(surface: Surface?) {
        if (checkNotDestroyed("setSurface")) return
        exoPlayer.surface = surface
        exoPlayer.surfaceHolder = null
        exoPlayer.textureView = null
        exoPlayer.post { exoPlayer.applySurface(surface) }
    }

    override fun <E : Event> removeListener(action: (E) -> Unit) {
        if (checkNotDestroyed("off")) return
        eventEmitter.removeListener(action)
    }

    /**
     * No work on pause; background handling happens in onStop and onStart.
     */
    override fun onPause() {}

    /**
     * Clears the background state, but resumes playback only when an ad was playing; content stays
     * paused.
     */
    override fun onResume() {
        if (checkNotDestroyed("onResume")) return
        store.dispatch(SetBackgroundState(false))
        if (session?.playbackController()?.isAdPlaying == true) {
            session?.playback()?.play()
        }
    }

    /**
     * Re-enables the track types mapped from playerConfig.j, which onStop disables; nothing is
     * posted when the mapping is empty.
     */
    override fun onStart() {
        if (checkNotDestroyed("onStart")) return
        val trackTypes = ConfigMappers.trackTypesOf(playerConfig.j)
        if (trackTypes.isNotEmpty()) {
            exoPlayer.post { exoPlayer.setTrackTypesDisabled(trackTypes, false) }
        }
        store.dispatch(SetBackgroundState(false))
    }

    /**
     * Marks the player as backgrounded and disables the configured track types. It pauses only in
     * two cases: content playing locally while the cast connection is exactly Disconnected, or an
     * ad playing. Other states, such as an active cast session, keep playing.
     */
    override fun onStop() {
        if (checkNotDestroyed("onStop")) return
        store.dispatch(SetBackgroundState(true))
        val trackTypes = ConfigMappers.trackTypesOf(playerConfig.j)
        if (trackTypes.isNotEmpty()) {
            exoPlayer.post { exoPlayer.setTrackTypesDisabled(trackTypes, true) }
        }
        val isDisconnected = store.state().castConnection.flow.value == ConnectionState.Disconnected
        val isPlayingLocally = session?.playback()?.isPlaying == true && isDisconnected
        if (!isPlayingLocally && session?.playbackController()?.isAdPlaying != true) {
            return
        }
        session?.playback()?.pause()
    }

    /**
     * Unmutes cast or local volume by the Connected test.
     */
    override fun unmute() {
        if (checkNotDestroyed("unmute")) return
        if (store.state().castConnection.flow.value == ConnectionState.Connected) {
            store.dispatch(VolumeUnmuteCast)
            return
        }
        store.dispatch(VolumeUnmute)
    }

    /**
     * Pauses through the session's playback; warns when no session exists.
     */
    override fun pause() {
        if (checkNotDestroyed("pause")) return
        val activeSession = getSessionOrReport("pause") ?: return
        activeSession.playback().pause()
    }

    /**
     * Starts playback through the session's playback; warns when no session exists.
     */
    override fun play() {
        if (checkNotDestroyed("play")) return
        val activeSession = getSessionOrReport("play") ?: return
        activeSession.playback().play()
    }

    /**
     * The "off" name appears only in the destroyed warning.
     */
    override fun <E : Event> removeListenerForType(
        eventClass: KClass<E>,
        action: (E) -> Unit,
    ) {
        if (checkNotDestroyed("off")) return
        eventEmitter.removeListenerForType(eventClass, action)
    }

    /**
     * Returns the cast audio track while casting and the store's selected track otherwise. It
     * returns null without a session, components or a selection.
     */
    override val audioTrack: AudioTrack?
        get() {
            val activeSession = session ?: return null
            val source = activeSession.sourceProvider.current() as DefaultSource
            val components = source.components ?: return null
            val sourceStore = components.store
            return if (source.isCastActive()) {
                sourceStore.state().castAudioTrack.flow.value
            } else {
                StateQueries.selectedAudioTrack(sourceStore.state())?.track
            }
        }

    /**
     * Makes the surface holder the only render target and defers attaching it through
     * exoPlayer.post.
     */
    override fun setSurfaceHolder(surfaceHolder: SurfaceHolder?) {
        if (checkNotDestroyed("setSurface")) return
        exoPlayer.surfaceHolder = surfaceHolder
        exoPlayer.surface = null
        exoPlayer.textureView = null
        exoPlayer.post { exoPlayer.applySurfaceHolder(surfaceHolder) }
    }

    /**
     * Rejected with a warning during an ad or on a live source. Negative times are clamped, so
     * -3.0 seeks to 0.0; there is no upper bound here.
     */
    override fun seek(time: Double) {
        if (checkNotDestroyed("seek")) return
        val activeSession = getSessionOrReport("seek") ?: return
        if (isAdPlaying) {
            AppLogger.emitUsageWarning(eventEmitter, "Seeking is not allowed during an active ad.")
            return
        }
        if (isLive) {
            eventEmitter.emit(
                PlayerWarningEvent(
                    PlayerWarningCode.IncorrectApiUsage,
                    "Seeking is only allowed in VoD sources.",
                ),
            )
            return
        }
        val clamped = time.coerceAtLeast(0.0)
        activeSession.playback().seek(clamped)
    }

    /**
     * Applies the speed to the remote cast playback when a cast session exists, and always to the
     * local player.
     */
    override fun setPlaybackSpeed(speed: Float) {
        val activeSession = session ?: return
        activeSession.castSession?.remotePlayback?.setPlaybackSpeed(speed)
        activeSession.localPlayback.player.setPlaybackSpeed(speed)
    }

    /**
     * false after destroy or without castApi.
     */
    override val isCasting: Boolean
        get() = !destroyed && castApi != null && castApi.isCasting

    /**
     * A non-live current source is rejected with a warning. If the playback controller itself is
     * not live, the offset is silently ignored.
     */
    override fun timeShift(offset: Double) {
        if (checkNotDestroyed("timeShift")) return
        val activeSession = getSessionOrReport("timeShift") ?: return
        if (!isLive) {
            AppLogger.emitUsageWarning(eventEmitter, "Time shifting is only allowed in live sources.")
            return
        }
        if (activeSession.playbackController().isLive) {
            activeSession.playbackController().timeShift(offset)
        }
    }

    /**
     * Lets Java-style EventListener objects register through EventListenerBridge with this player.
     */
    override fun <E : Event> addEventListener(
        eventClass: Class<E>,
        eventListener: EventListener<E>,
    ) {
        EventListenerBridge.addListener(this, eventClass, eventListener)
    }

    /**
     * While casting, emits the unsupported warning and reports auto. Otherwise it maps the
     * selected audio track, or returns null when components or a selection are missing.
     */
    override val audioQuality: AudioQuality?
        get() {
            val activeSession = session ?: return null
            val source = activeSession.sourceProvider.current() as DefaultSource
            if (source.isCastActive()) {
                source.emitUnsupportedWarning("Selecting fixed audio qualities is not supported while casting")
                return AudioQualityDefaults.auto
            }
            val state = source.components?.store?.state() ?: return null
            val selected = StateQueries.selectedAudioTrack(state) ?: return null
            return AudioQualityMapper.toAudioQuality(selected)
        }

    /**
     * Mutes cast or local volume by the Connected test.
     */
    override fun mute() {
        if (checkNotDestroyed("mute")) return
        if (store.state().castConnection.flow.value == ConnectionState.Connected) {
            store.dispatch(VolumeMuteCast)
            return
        }
        store.dispatch(VolumeMute)
    }

    /**
     * Delegates with eventListener::onEvent as the action to remove.
     */
    override fun <E : Event> removeEventListener(
        eventClass: Class<E>,
        eventListener: EventListener<E>,
    ) {
        removeListenerForType(eventClass.kotlin, eventListener::onEvent)
    }

    override fun setSubtitle(trackId: String?) {
        if (checkNotDestroyed("setSubtitle")) return
        val activeSession = getSessionOrReport("setSubtitle") ?: return
        // The source is cast to DefaultSource to apply the subtitle change.
        val source = activeSession.sourceProvider.current()
        // The "off" track id means no subtitle.
        val resolvedId = if (trackId == SubtitleService.off.d) null else trackId
        (source as DefaultSource).setSubtitle(resolvedId)
    }

    /**
     * Rebuilds the track selector parameters from the current ones with the width and height
     * assigned, then installs them. The limit is applied to the local selector even while casting;
     * in that case a FeatureContextuallyUnsupported warning is also emitted on the cast session's
     * emitter.
     */
    override fun setMaxViewportSize(
        width: Int,
        height: Int,
    ) {
        if (checkNotDestroyed("setMaxSelectableVideoQualityForViewportSize")) return
        val playerSession = getSessionOrReport("setMaxSelectableVideoQualityForViewportSize") ?: return

        val trackSelector = playerSession.localPlayback.trackSelector
        val parameters = trackSelector.j()
        val builder = S2.j_2(parameters)
        builder.e = width
        builder.f = height
        builder.h = false
        builder.g = false
        trackSelector.q(S2.k_2(builder))

        if (playerSession.castApi?.isCasting == true) {
            playerSession.castSession?.eventEmitter?.emit(
                PlayerWarningEvent(
                    PlayerWarningCode.FeatureContextuallyUnsupported,
                    "Limiting the maximum selectable video size is not supported while connected to a cast-compatible device.",
                ),
            )
        }
    }
}
