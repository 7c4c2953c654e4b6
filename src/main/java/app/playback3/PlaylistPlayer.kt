/*
 * Builds one media source per playlist period, then sets up the track selector's codec preferences
 * and priorities per source and posts the period-to-source list to the loader's task queue. It
 * also asks the cast messaging service, when one is present, to load the same playlist. Any period
 * that fails to build stops construction with that period's id. Calls are routed to either the
 * cast controller or the local player, depending on the cast bridge state. dispose() tears down
 * every collaborator, clears the session state and emits a disposal event last.
 */
package app.playback3

import adaptation.AdaptationHandler
import app.player.PlayerApi
import buffer.BufferApi
import buffersettings.BufferSettingsProcessingService
import cast.CastEventHandler
import app.cast3.CastMessagingService
import cast.PlayerBridge
import caststate.CastStateHolder
import com.bitmovin.player.api.PlaybackConfig
import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.api.vr.VrContentType
import config.PlayerConfigHolder
import deficiency.DisposedEvent
import player.event.ErrorEvent
import drm.DrmUnsupportedException
import errorcode.PlayerErrorCode
import errorcode.SourceErrorCode
import app.subscription2.EventEmitter
import exception.PlaylistApiError
import exception.PlaylistPeriodApiError
import exception.UnsupportedMediaSource
import lifecycle.Disposable
import metadata.MetadataService
import period.ActivePeriodTranslator
import playhead.PlaybackTimeTranslator
import playhead.PlayheadModeProcessingService
import playlist.PlaylistApi
import playlist.PlaylistTransitioningService
import playlistconfig.PlaylistConfiguration
import quality.PlaybackQualityTranslator
import sourcelist.PlaylistSources
import store.SessionState
import store.Store
import subtitle.ExternallyControlledSubtitleHandler
import subtitle.SubtitleSyncHandler
import wrapper.PlayerWrapper
import java.util.LinkedHashMap

class PlaylistPlayer(
    playlistConfig: PlaylistConfiguration,
    private val store: Store,
    private val eventEmitter: EventEmitter,
    private val sourceRegistry: SourceRegistry,
    private val sourceProvider: SourceProvider,
    private val localSourceLoader: LocalSourceLoader,
    private val localPlayer: LocalPlayer,
    private val playerConfigHolder: PlayerConfigHolder?,
    private val playlistTransitioningService: PlaylistTransitioningService,
    private val exoPlayerPlaybackStateTranslator: ExoPlayerPlaybackStateTranslator,
    private val playbackProcessingService: PlaybackProcessingService,
    private val playheadModeProcessingService: PlayheadModeProcessingService,
    playlistApi: PlaylistApi,
    private val bufferApi: BufferApi,
    private val bufferSettingsProcessingService: BufferSettingsProcessingService,
    private val metadataService: MetadataService,
    private val activePeriodTranslator: ActivePeriodTranslator,
    private val playbackQualityTranslator: PlaybackQualityTranslator,
    private val externallyControlledSubtitleHandler: ExternallyControlledSubtitleHandler,
    private val playbackTimeTranslator: PlaybackTimeTranslator,
    private val startOffsetService: StartOffsetService,
    private val playerBridge: PlayerBridge?,
    castMessagingService: CastMessagingService?,
    private val castController: CastPlayer?,
    private val castEventHandler: CastEventHandler?,
    private val subtitleSyncHandler: SubtitleSyncHandler?,
    private val adaptationHandler: AdaptationHandler?,
) : Disposable {
    // The wrapper gets the local player, the cast controller and the bridge; the last two may be
    // null.
    val playerWrapper: PlayerWrapper = PlayerWrapper(
        localPlayer,
        castController,
        playerBridge,
    )

    // Uses the cast controller only when a bridge exists and either reports casting or the shared
    // cast state equals 3; otherwise it uses the local player, also when castController is null.
    val playbackHandler: PlayerApi
        get() = castController?.takeIf {
            playerBridge != null && (playerBridge.isCasting() || CastStateHolder.getInstance().state == 3)
        } ?: localPlayer

    // Stricter than playbackHandler: it ignores the shared cast state, so a null bridge or a
    // non-casting bridge always selects the local player.
    val selectedPlayer: PlayerApi
        get() = castController?.takeIf { playerBridge?.isCasting() == true }
            ?: localPlayer

    init {
        val errorFactory = localSourceLoader.errorFactory
        // Each period's source must carry a player context; a missing context throws and is turned
        // into a period error below.
        val periodSourceMap = PlaylistSources.sourcesOf(playlistConfig).map { periodConfig ->
            try {
                val mediaSourceFactory = ((periodConfig as PlayerSourceImpl).playerContext
                    ?: throw IllegalStateException("The source is not attached to any player")).mediaSourceFactory
                mediaSourceFactory.create(
                    (periodConfig.playerContext
                        ?: throw IllegalStateException("The source is not attached to any player")).sourceConfig,
                )
            } catch (error: Exception) {
                // The failure is mapped to a source error code, e.g. a DrmUnsupportedException
                // becomes DrmUnsupported, and any exception not listed falls back to General.
                val errorCode = when (error) {
                    is DrmUnsupportedException -> SourceErrorCode.DrmUnsupported
                    is UnsupportedMediaSource -> SourceErrorCode.UnsupportedStreamType
                    else -> SourceErrorCode.General
                }

                val apiError = errorFactory.messageProvider.message(errorCode, error.toString())
                // Rethrowing here aborts the whole constructor on the first bad period, so later
                // periods are never built.
                throw PlaylistPeriodApiError(
                    (periodConfig as PlayerSourceImpl).id,
                    ErrorEvent(errorCode, apiError, error),
                )
            }
        }

        val trackSelector = localSourceLoader.trackSelector
        trackSelector.selectionHandler = localSourceLoader.trackSelectionHandler
        // Fresh maps replace any previous per-source entries; insertion order follows the
        // playlist's source order.
        trackSelector.codecPreferences = LinkedHashMap()
        trackSelector.codecPriorities = LinkedHashMap()
        trackSelector.selectionCallback = com.google.android.exoplayer2.trackselection.c_2(localSourceLoader, 28)
        // Copies the selector's current parameters into a builder, sets one value from the player
        // config and writes the result back with q.
        val parametersBuilder = S2.j_2(trackSelector.j())
        val playerConfig: PlayerConfig = localSourceLoader.playerConfig
        parametersBuilder.d = playerConfig.g.b
        trackSelector.q(S2.k_2(parametersBuilder))
        localSourceLoader.eventForwarder.target = localSourceLoader.eventTarget

        // Per-source preferences fall back to the player's playback config when the source defines none
        val playbackConfig: PlaybackConfig = playerConfig.playbackConfig
        PlaylistSources.sourcesOf(playlistConfig).forEach { source ->
            source as PlayerSourceImpl
            // An empty per-source list counts as unset; for example, a source with no codec
            // priorities gets playbackConfig.d instead.
            val codecPreferences = source.config.codecPreferences.takeIf { it.isNotEmpty() }
                ?: playbackConfig.e_3
            val codecPriorities = source.config.codecPriorities.takeIf { it.isNotEmpty() }
                ?: playbackConfig.d
            trackSelector.codecPreferences[source.id] = codecPreferences
            trackSelector.codecPriorities[source.id] = codecPriorities
        }

        // Only applied when none of the sources carries VR content
        val sources = localSourceLoader.sourceRepository.allSources()
        // all() is true for an empty repository, so with no sources only playbackConfig.g decides
        // whether this branch runs.
        if (sources.all { (it as PlayerSourceImpl).config.vrConfig.contentType == VrContentType.None } &&
            playbackConfig.g
        ) {
            val nonVrParametersBuilder = S2.j_2(trackSelector.j())
            nonVrParametersBuilder.A = true
            trackSelector.q(S2.k_2(nonVrParametersBuilder))
        }

        try {
            val taskQueue = localSourceLoader.taskQueue
            // The task receives the negated playlist options flag along with the built period
            // sources.
            taskQueue.post(
                task.m_2(
                    taskQueue,
                    !playlistConfig.options.enabled,
                    periodSourceMap,
                ),
            )
        } catch (error: Exception) {
            // Any failure while posting is wrapped as a General player error, unlike the
            // per-period source errors above.
            throw PlaylistApiError(
                apiError = errorFactory.createError(
                    PlayerErrorCode.General,
                    error,
                    error.toString(),
                ),
            )
        }

        castMessagingService?.apply {
            // The remote playback speed is passed when available; without a cast controller or
            // remote player it defaults to 1.0.
            loadPlaylist(playlistConfig, castController?.remotePlayer?.playbackSpeed?.toDouble() ?: 1.0)
        }
    }

    // Services and translators are disposed before the local player, then cast, and then the
    // source registry.
    override fun dispose() {
        localSourceLoader.dispose()
        playerConfigHolder?.dispose()
        bufferSettingsProcessingService.dispose()
        playbackProcessingService.dispose()
        playheadModeProcessingService.dispose()
        metadataService.dispose()
        playlistTransitioningService.dispose()
        exoPlayerPlaybackStateTranslator.dispose()
        activePeriodTranslator.dispose()
        playbackQualityTranslator.dispose()
        subtitleSyncHandler?.dispose()
        adaptationHandler?.dispose()
        externallyControlledSubtitleHandler.dispose()
        playbackTimeTranslator.dispose()
        startOffsetService.dispose()

        localPlayer.dispose()

        castController?.dispose()

        castEventHandler?.dispose()

        sourceRegistry.dispose()
        // The session state is cleared only after every collaborator has been disposed.
        store.setState(SessionState::class, null)

        // The disposal event is emitted last, so listeners see the session state already set to
        // null.
        eventEmitter.emit(DisposedEvent())
    }
}
