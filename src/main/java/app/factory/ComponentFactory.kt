/*
 * Builds one of thirty components on demand. The index given at construction picks a branch in
 * get(). That branch pulls a value from each of three injected providers, casts each value to the
 * type it needs and passes them to a constructor. Most branches are a plain constructor call. The
 * metadata branch also wires a handler and starts a polling timer, the track-selector branch
 * derives its parameters from the player config, and the ad branch assembles a map of ad players
 * keyed by type. Each call to get() constructs a new object, and nothing is kept between calls
 * except the four constructor-set fields.
 */
package app.factory

import inject.Provider2
import ad.events.EventChannel
import ad.events.ProgressTracker
import ads.AdItemFactory
import ads.AdPlayerType
import ads.AdScheduler2
import ads.AdViewHolder
import ads.AdVolumeSync
import ads.ErrorHandlers
import ads.LazyVideoAdPlayer
import ads.bitmovin.BitmovinAdTracker
import ads.playback.AdPlaybackController
import ads.playback.BitmovinAdPlayer
import ads.progressive.AdEventRelay
import ads.progressive.ProgressiveAdPlayer
import android.content.Context
import app.ads.tracking.TrackingEventSink
import app.audio.track.AudioTrackEventDispatcher
import app.audio.track.AudioTrackIdStorage
import app.audio.track.AudioTrackSelector
import app.audio.track.CastAudioTrackManager
import app.audio.track.TrackSelectionManager
import app.cast3.CastMessageRouter
import app.cast3.CastMessagingService
import app.cast3.CastSessionHandler
import app.deficiency.DeficiencyNotifier
import app.deficiency.DeficiencyReporter
import app.event.AdStateHolder
import app.functions.CallbackHolder
import app.mediasource.SourceFactoryDependencies
import app.mediasource.SubtitleMediaSourceFactoryProvider
import app.mediasource.SubtitleSourceDependencies
import app.player.config.TrackSelectionConfig
import app.player.exo.ExoPlayer
import app.player.exo.ExoRendererConfig
import app.player.exo.RendererReportProcessor
import app.player.flow.PlaybackEventForwarder
import app.player.flow.PlayerTimeSource
import app.player.flow.StoreEventForwarder
import app.player.media.CompositeEventListener
import app.player.media.PlaybackDataSourceProvider
import app.player.state3.PlaybackErrorSink
import app.player.state3.PlayerStore
import app.player.state3.SourceStateStore
import app.playback.CompositeLoaderFactory
import app.playback.PlayerListenerRegistration
import app.playback3.PlayerEnvironment
import app.playback3.SourceProvider
import app.reading.ReadingPeriodDelegate
import app.scope.AppCoroutineScope
import app.scope.DispatcherProvider
import app.scope.ScopeProvider
import app.source.DownloadQualityTranslator
import app.source.SourceTrackLoader
import app.source.config.SourceFactory
import app.subscription2.EventEmitter
import app.subscription2.SourceEventEmitter
import app.subscription2.SubscriptionConfig
import app.timer.MetadataConfig
import app.timer.MetadataEventHandler
import app.timer.MetadataPollTask
import app.timer.MetadataScheduler
import app.track.selection.TrackSelectorParameters
import app.track.selection.TrackSelectorParametersBuilder
import app.tracks.LoaderFactory
import app.tracks.RendererLoader
import app.tracks.TrackBridge
import com.bitmovin.player.api.PlayerConfig
import ima.ads.AdPlaybackListener
import ima.ads.AdPlaybackState
import ima.ads.ImaAdBreakMonitor
import ima.ads.ImaAdController
import ima.ads.ImaAdEventRelayProvider
import player.adaptive.PlayerTrackSelector
import tracking.CompositeTracker
import tracking.CueTracker
import tracking.DependencyCreator
import java.util.ArrayList
import java.util.Timer

/**
 * One class stands in for many providers by dispatching on factoryIndex. The three dependency
 * providers mean something different in each branch, so their roles are fixed only by the index.
 */
class ComponentFactory : Provider2 {
    // Selects which component get() creates.
    val factoryIndex: Int
    /**
     * Every branch reads these in first, second, third order, and what each one yields depends on
     * factoryIndex.
     */
    val firstDependency: Provider2
    val secondDependency: Provider2
    val thirdDependency: Provider2

    /**
     * The index is stored as given with no range check. Any value outside 0 to 28, negatives
     * included, falls through to the else branch that builds a SourceFactory.
     */
    constructor(first: Provider2, second: Provider2, third: Provider2, index: Int) {
        factoryIndex = index
        firstDependency = first
        secondDependency = second
        thirdDependency = third
    }

    /**
     * Provider results are cast with as, so a provider bound to the wrong type throws
     * ClassCastException here, not when the factory is constructed. The providers are queried
     * again on every call.
     */
    override fun get(): Any {
        return when (factoryIndex) {
            0 -> {
                val scopeProvider = firstDependency.get() as ScopeProvider
                val sourceStateStore = secondDependency.get() as SourceStateStore
                val sourceEventEmitter = thirdDependency.get() as SourceEventEmitter
                StoreSubscriber(scopeProvider, sourceStateStore, sourceEventEmitter)
            }
            1 -> {
                val castMessagingService = firstDependency.get() as CastMessagingService
                val eventEmitter = secondDependency.get() as EventEmitter
                val sourceProvider = thirdDependency.get() as SourceProvider
                AdErrorCollector(castMessagingService, eventEmitter, sourceProvider)
            }
            2 -> {
                val store = firstDependency.get() as PlayerStore
                val sourceProvider = secondDependency.get() as SourceProvider
                val player = thirdDependency.get() as ExoPlayer
                PlayerListenerRegistration(store, sourceProvider, player)
            }
            3 -> {
                val scopeProvider = firstDependency.get() as ScopeProvider
                val sourceStateStore = secondDependency.get() as SourceStateStore
                val sourceEventEmitter = thirdDependency.get() as SourceEventEmitter
                StoreEventForwarder(scopeProvider, sourceStateStore, sourceEventEmitter)
            }
            4 -> {
                val castMessagingService = firstDependency.get() as CastMessagingService
                val eventEmitter = secondDependency.get() as EventEmitter
                val playerEnvironment = thirdDependency.get() as PlayerEnvironment
                PlaybackEventForwarder(castMessagingService, eventEmitter, playerEnvironment)
            }
            5 -> {
                val store = firstDependency.get() as PlayerStore
                val sourceProvider = secondDependency.get() as SourceProvider
                val player = thirdDependency.get() as ExoPlayer
                PlayerTimeSource(store, sourceProvider, player)
            }
            6 -> {
                val eventEmitter = firstDependency.get() as EventEmitter
                val playerEnvironment = secondDependency.get() as PlayerEnvironment
                val config = thirdDependency.get() as MetadataConfig

                // The handler is created first so it can be attached to the scheduler, and the
                // poll task below is built around this same handler instance.
                val handler = MetadataEventHandler(0)
                val scheduler = MetadataScheduler()
                scheduler.handler = handler
                // Cues are taken from the player environment's metadata config, not from the
                // MetadataConfig provider. When they are null, the scheduler's cues are left as
                // the scheduler set them up.
                val cues = playerEnvironment.config.metadataConfig.metadataCues
                if (cues != null) {
                    // Copying into a new ArrayList means later changes to the config's list do not
                    // alter the scheduler's cues.
                    scheduler.cues = ArrayList(cues)
                }
                // Any timer already on the scheduler is cancelled before a new one replaces it, so
                // an earlier timer does not keep running alongside the new one.
                scheduler.timer?.cancel()
                val dispatcher = config.dispatcher
                // A timer is created even when there are no cues, and in that case no task is put
                // on it.
                scheduler.timer = Timer()
                val pendingCues = scheduler.cues
                // For example, a config with two cues schedules one task that starts after a 0 ms
                // delay, while null or empty cues schedule nothing.
                if (pendingCues != null && !pendingCues.isEmpty()) {
                    // Poll the cues every 10 seconds.
                    val task = MetadataPollTask(handler, scheduler.cues)
                    // Fixed-rate scheduling times each run from the first start, so a late run is
                    // followed by quicker catch-up runs rather than shifting every later run.
                    scheduler.timer!!.scheduleAtFixedRate(task, 0L, 10000L)
                }
                // The scheduler is what the provider returns, and the handler and timer are
                // reachable only through it.
                scheduler
            }
            7 -> {
                val scope = firstDependency.get() as AppCoroutineScope
                val store = secondDependency.get() as PlayerStore
                val scheduler = thirdDependency.get() as AdScheduler2
                AdVolumeSync(scope, store, scheduler)
            }
            8 -> {
                val context = firstDependency.get() as Context
                val playerConfig = secondDependency.get() as PlayerConfig
                val dataSourceProvider = thirdDependency.get() as PlaybackDataSourceProvider
                SourceFactoryDependencies(context, playerConfig, dataSourceProvider)
            }
            9 -> {
                val deficiencyReporter = firstDependency.get() as DeficiencyReporter
                val player = secondDependency.get() as ExoPlayer
                val factoryProvider = thirdDependency.get() as SubtitleMediaSourceFactoryProvider
                SubtitleSourceDependencies(deficiencyReporter, player, factoryProvider)
            }
            10 -> {
                val scope = firstDependency.get() as AppCoroutineScope
                val trackingEventSink = secondDependency.get() as TrackingEventSink
                val eventChannel = thirdDependency.get() as EventChannel
                BitmovinAdTracker(scope, trackingEventSink, eventChannel)
            }
            11 -> {
                val context = firstDependency.get() as Context
                val trackSelectionConfig = secondDependency.get() as TrackSelectionConfig
                // The adaptive setting is inverted. adaptiveEnabled true gives false here and
                // video track selection stays on, while false disables it.
                val disableVideoTrackSelection =
                    (thirdDependency.get() as PlayerConfig).trackSettings.adaptiveEnabled.not()

                // Starts from the default parameters and overrides only the video-selection flag
                // before building a TrackSelectorParameters from the builder.
                val builder = TrackSelectorParametersBuilder(TrackSelectorParameters.DEFAULT)
                builder.disableVideoTrackSelection = disableVideoTrackSelection
                val params = TrackSelectorParameters(builder)
                PlayerTrackSelector(params, trackSelectionConfig, context)
            }
            12 -> {
                val scope = firstDependency.get() as AppCoroutineScope
                val eventEmitter = secondDependency.get() as EventEmitter
                val relayProvider = thirdDependency.get() as ImaAdEventRelayProvider
                ImaAdBreakMonitor(scope, eventEmitter, relayProvider)
            }
            13 -> {
                val context = firstDependency.get() as Context
                val playerConfig = secondDependency.get() as PlayerConfig
                val eventListener = thirdDependency.get() as CompositeEventListener
                PlaybackDataSourceProvider(context, playerConfig, eventListener)
            }
            14 -> {
                val lazyVideoAdPlayer = firstDependency.get() as LazyVideoAdPlayer
                val eventEmitter = secondDependency.get() as EventEmitter
                val advertisingFactory = thirdDependency.get() as AdItemFactory

                // One video ad player is read from the lazy holder and handed to every ad player
                // built below, so they all drive the same underlying player.
                val videoAdPlayer = lazyVideoAdPlayer.player
                // buildMap keeps insertion order: Progressive, then Ima when present, then
                // Bitmovin and Interstitial.
                val adPlayers = buildMap {
                    val progressive = advertisingFactory.progressiveDependencies
                    val progressiveRelay =
                        AdEventRelay(videoAdPlayer, progressive.eventEmitter, progressive.timeService)
                    // The bound reference below captures this policy object at build time, so a
                    // later reassignment of the config's breakPolicy is not seen by the
                    // progressive player.
                    val progressivePolicy = progressive.playerConfig.adPolicy.breakPolicy
                    put(
                        AdPlayerType.Progressive,
                        ProgressiveAdPlayer(
                            videoAdPlayer,
                            progressive.mainHandler,
                            progressive.store,
                            progressive.scope,
                            progressive.timeService,
                            progressive.playbackTimeProvider,
                            progressive.playbackService,
                            progressiveRelay,
                            progressive.eventEmitter,
                            progressivePolicy::shouldPlayAdBreak
                        )
                    )

                    val imaComponents = advertisingFactory.imaComponents
                    // IMA support is optional, and without imaComponents the map has no Ima entry.
                    if (imaComponents != null) {
                        // The state holder is filled in, with state set to None, before the
                        // controller is built, because the controller receives it in its
                        // constructor.
                        val adStateHolder = AdStateHolder()
                        adStateHolder.eventEmitter = imaComponents.eventEmitter
                        adStateHolder.timeService = imaComponents.timeService
                        adStateHolder.state = AdPlaybackState.None

                        val imaController = ImaAdController(
                            videoAdPlayer,
                            imaComponents.store,
                            imaComponents.coroutineScope,
                            imaComponents.eventEmitter,
                            imaComponents.playerConfig,
                            imaComponents.adConfig,
                            imaComponents.timeService,
                            imaComponents.playbackTimeProvider,
                            imaComponents.playbackService,
                            adStateHolder,
                            imaComponents.adEventRelayProvider,
                            imaComponents.adsComponentsProvider
                        )
                        // One listener object serves as both the controller's playback listener
                        // and its ad-break listener.
                        val listener = AdPlaybackListener(imaController, adStateHolder)
                        // Any listener the controller already held is removed from the video ad
                        // player before the new one is added, so events do not reach both the old
                        // and the new listener.
                        val oldListener = imaController.playbackListener
                        imaController.playbackListener = listener
                        imaController.adBreakListener = listener
                        if (oldListener != null) {
                            videoAdPlayer.removeAdEventListener(oldListener)
                        }
                        // The property is reassigned with the listener appended, which keeps the
                        // listeners already registered on the shared player.
                        videoAdPlayer.adEventListeners = videoAdPlayer.adEventListeners + listener
                        put(AdPlayerType.Ima, imaController)
                    }

                    val adComponents = advertisingFactory.adComponents
                    // The callback holder is passed to both the playback controller and the
                    // Bitmovin ad player, so both work with the same event emitter and video ad
                    // player.
                    val callbackHolder = CallbackHolder()
                    callbackHolder.eventEmitter = adComponents.eventEmitter
                    callbackHolder.videoAdPlayer = videoAdPlayer
                    val controller = AdPlaybackController(
                        videoAdPlayer,
                        callbackHolder,
                        adComponents.store,
                        adComponents.eventChannel
                    )
                    val breakPolicy = adComponents.playerConfig.adPolicy.breakPolicy
                    val bitmovinAdPlayer = BitmovinAdPlayer(
                        controller,
                        adComponents.controls,
                        callbackHolder,
                        videoAdPlayer,
                        adComponents.eventChannel,
                        breakPolicy::shouldPlayAdBreak,
                        adComponents.scope
                    )
                    // The same player serves both Bitmovin and interstitial ads.
                    put(AdPlayerType.Bitmovin, bitmovinAdPlayer)
                    // Because both keys hold one instance, any state that player keeps is shared
                    // between Bitmovin and interstitial ad playback.
                    put(AdPlayerType.Interstitial, bitmovinAdPlayer)
                }

                // ErrorHandlers gets the finished map and the event emitter from the second
                // provider, not any of the emitters inside the component bundles.
                ErrorHandlers(adPlayers, eventEmitter)
            }
            15 -> {
                val lazyVideoAdPlayer = firstDependency.get() as LazyVideoAdPlayer
                val adEventConsumer = secondDependency.get() as EventChannel
                val adViewGroupHolder = thirdDependency.get() as AdViewHolder

                // The video ad player is read from the lazy holder once, and the tracker is given
                // that instance.
                val player = lazyVideoAdPlayer.player
                // The consumer and view holder are passed as lambdas that return the captured
                // objects. publish is passed as a reference bound to that same consumer.
                ProgressTracker(
                    player,
                    { adEventConsumer },
                    { adViewGroupHolder },
                    adEventConsumer::publish
                )
            }
            16 -> {
                val scteSchedule = firstDependency.get() as CueTracker
                val dateRangeSchedule = secondDependency.get() as CueTracker
                val eventStreamSchedule = thirdDependency.get() as CueTracker

                // The list order is fixed as first, second, then third provider, and all three
                // must yield a CueTracker.
                CompositeTracker(listOf(scteSchedule, dateRangeSchedule, eventStreamSchedule))
            }
            17 -> {
                val scope = firstDependency.get() as AppCoroutineScope
                val store = secondDependency.get() as PlayerStore
                val rendererConfig = thirdDependency.get() as ExoRendererConfig

                TrackBridge(scope, store, rendererConfig)
            }
            18 -> {
                // Branches 18 to 21 and the else branch all expect the first provider to yield the
                // source id as a String.
                val sourceId = firstDependency.get() as String
                val sourceStateStore = secondDependency.get() as SourceStateStore
                val loaderFactory = thirdDependency.get() as CompositeLoaderFactory

                LoaderFactory(sourceId, sourceStateStore, loaderFactory)
            }
            19 -> {
                val sourceId = firstDependency.get() as String
                val sourceStateStore = secondDependency.get() as SourceStateStore
                val rendererConfig = thirdDependency.get() as ExoRendererConfig

                RendererLoader(sourceId, sourceStateStore, rendererConfig)
            }
            20 -> {
                val sourceId = firstDependency.get() as String
                val sourceStateStore = secondDependency.get() as SourceStateStore
                val trackIdStorage = thirdDependency.get() as AudioTrackIdStorage

                SourceTrackLoader(sourceId, sourceStateStore, trackIdStorage)
            }
            21 -> {
                val sourceId = firstDependency.get() as String
                val sourceStateStore = secondDependency.get() as SourceStateStore
                val sourceEventEmitter = thirdDependency.get() as SourceEventEmitter

                DownloadQualityTranslator(sourceId, sourceStateStore, sourceEventEmitter)
            }
            22 -> {
                val dependencyCreator = firstDependency.get() as DependencyCreator
                val scope = secondDependency.get() as AppCoroutineScope
                val eventEmitter = thirdDependency.get() as EventEmitter

                CastSessionHandler(dependencyCreator, scope, eventEmitter)
            }
            23 -> {
                val errorSink = firstDependency.get() as PlaybackErrorSink
                val eventEmitter = secondDependency.get() as EventEmitter
                val subscriptionConfig = thirdDependency.get() as SubscriptionConfig

                CastMessageRouter(errorSink, eventEmitter, subscriptionConfig)
            }
            24 -> {
                val scopeProvider = firstDependency.get() as ScopeProvider
                val sourceStateStore = secondDependency.get() as SourceStateStore
                val sourceEventEmitter = thirdDependency.get() as SourceEventEmitter

                AudioTrackEventDispatcher(scopeProvider, sourceStateStore, sourceEventEmitter)
            }
            25 -> {
                val sourceStateStore = firstDependency.get() as SourceStateStore
                // Unlike the neighbouring source branches, the state store comes from the first
                // provider and the scope provider from the third.
                val trackSelector = secondDependency.get() as PlayerTrackSelector
                val scopeProvider = thirdDependency.get() as ScopeProvider

                TrackSelectionManager(sourceStateStore, trackSelector, scopeProvider)
            }
            26 -> {
                val scope = firstDependency.get() as AppCoroutineScope
                val store = secondDependency.get() as PlayerStore
                val castMessagingService = thirdDependency.get() as CastMessagingService

                CastAudioTrackManager(scope, store, castMessagingService)
            }
            27 -> {
                val scopeProvider = firstDependency.get() as ScopeProvider
                val sourceStateStore = secondDependency.get() as SourceStateStore
                val sourceEventEmitter = thirdDependency.get() as SourceEventEmitter

                AudioTrackSelector(scopeProvider, sourceStateStore, sourceEventEmitter)
            }
            28 -> {
                val dispatcherProvider = firstDependency.get() as DispatcherProvider
                val readingPeriodDelegate = secondDependency.get() as ReadingPeriodDelegate
                val deficiencyNotifier = thirdDependency.get() as DeficiencyNotifier

                RendererReportProcessor(dispatcherProvider, readingPeriodDelegate, deficiencyNotifier)
            }
            else -> {
                // Reached for index 29 and for any other value not matched above.
                val sourceId = firstDependency.get() as String
                val sourceStateStore = secondDependency.get() as SourceStateStore
                val scopeProvider = thirdDependency.get() as ScopeProvider

                SourceFactory(sourceId, sourceStateStore, scopeProvider)
            }
        }
    }
}
