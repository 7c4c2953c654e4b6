/*
 * Builds one of several player components on demand, chosen by caseIndex, from five injected
 * providers. get reads each provider once per call, casts the result to the type that case expects
 * and passes it to a constructor, so every call returns a new instance. What each provider slot
 * must supply depends entirely on caseIndex; a provider yielding another type fails with a
 * ClassCastException inside get. Index 0 builds the ad item factory that index 1 consumes through
 * its third slot.
 */
package ads

import android.content.Context
import app.subscription2.EventEmitter
import app.player.state3.PlayerStore
import ads.progressive.AdScheduler as ProgressiveAdScheduler
import ads.progressive.PlayerDependencies
import com.google.android.gms.cast.framework.CastContext

/**
 * caseIndex is fixed at construction, so one instance always builds the same kind of component.
 */
class ComponentProvider(
    private val firstProvider: Provider2<*>,
    private val secondProvider: Provider2<*>,
    private val thirdProvider: Provider2<*>,
    private val fourthProvider: Provider2<*>,
    private val fifthProvider: Provider2<*>,
    private val caseIndex: Int,
) : Provider2<Any?> {

    override fun get(): Any? {
        // Indices 0 to 10 have their own branches; any other value, negative ones included, builds
        // the telemetry reporter.
        return when (caseIndex) {
            0 -> {
                val eventEmitter: EventEmitter = firstProvider.get() as EventEmitter
                val progressiveAdvertisingFactory: PlayerDependencies = secondProvider.get() as PlayerDependencies
                val bitmovinAdvertisingFactory: AdComponents = thirdProvider.get() as AdComponents
                // This is the only nullable cast: a provider returning null is accepted and leaves
                // the factory without IMA support.
                val imaFactory: ImaAdsComponents? = fourthProvider.get() as ImaAdsComponents?
                val interstitialAdvertisingFactory: InterstitialServices = fifthProvider.get() as InterstitialServices
                // Slots must be wired in this order: emitter, progressive dependencies, Bitmovin
                // components, optional IMA components, interstitial services.
                AdItemFactory(
                    eventEmitter = eventEmitter,
                    progressiveAdvertisingFactory = progressiveAdvertisingFactory,
                    bitmovinAdvertisingFactory = bitmovinAdvertisingFactory,
                    imaFactory = imaFactory,
                    interstitialAdvertisingFactory = interstitialAdvertisingFactory,
                )
            }

            1 -> {
                // Slots must be wired in this order: video ad player, emitter, ad item factory,
                // error callback, scheduler.
                val lazyVideoAdPlayer: LazyVideoAdPlayer = firstProvider.get() as LazyVideoAdPlayer
                val adEventEmitter: EventEmitter = secondProvider.get() as EventEmitter
                val advertisingFactory: AdItemFactory = thirdProvider.get() as AdItemFactory
                val adErrorCallback: AdErrorCallback = fourthProvider.get() as AdErrorCallback
                val adSchedule: AdScheduler = fifthProvider.get() as AdScheduler
                // The video ad player is initialized before the loader manager is built, on every
                // call to this case.
                lazyVideoAdPlayer.ensureInitialized()
                AdLoaderManager(
                    schedulers = with(ImmutableMapBuilder<CaptureMode, BaseAdScheduler>()) {
                        put(
                            first = CaptureMode.Progressive,
                            second = ProgressiveAdScheduler(),
                        )

                        // The IMA entry exists only when the factory carries IMA components;
                        // otherwise the map has no scheduler for CaptureMode.Ima.
                        advertisingFactory.imaFactory?.let { imaComponents ->
                            put(
                                first = CaptureMode.Ima,
                                second = with(imaComponents) {
                                    // Dependencies come from the IMA components through with; only
                                    // the media player is created fresh here.
                                    AdsController(
                                        store = store,
                                        eventEmitter = eventEmitter,
                                        deficiencyService = deficiencyService,
                                        adConfig = adConfig,
                                        timeService = timeService,
                                        mediaPlayer = AdMediaPlayer(),
                                        imaDependencies = imaDependencies,
                                        adViewGroupHolder = adViewGroupHolder.get(),
                                        adEventRelayProvider = adEventRelayProvider,
                                        adsComponentsProvider = adsComponentsProvider,
                                        coroutineScopeProvider = adLoaderProvider,
                                        coroutineScope = coroutineScope,
                                    )
                                },
                            )
                        }

                        with(advertisingFactory.bitmovinAdvertisingFactory) {
                            // Besides the Bitmovin components, this scheduler also receives the
                            // injected AdScheduler from the fifth slot.
                            put(
                                first = CaptureMode.Bitmovin,
                                second = AdModuleScheduler(
                                    adClient = adClient,
                                    vastResponseMapper = vastResponseMapper,
                                    scope = coroutineScope,
                                    timeService = timeService,
                                    eventEmitter = eventEmitter,
                                    eventVerificationService = EventHolder().apply {
                                        // this@with points the holder at the Bitmovin components'
                                        // event emitter.
                                        this.eventEmitter = this@with.eventEmitter
                                    },
                                    adScheduler = adSchedule,
                                ),
                            )
                        }

                        with(advertisingFactory.interstitialAdvertisingFactory) {
                            // The interstitial loader takes its scope, emitter, time service and
                            // asset list loader from the interstitial services.
                            put(
                                first = CaptureMode.Interstitial,
                                second = InterstitialAdLoader(
                                    scope = coroutineScope,
                                    eventEmitter = eventEmitter,
                                    timeService = timeService,
                                    assetListLoader = assetListLoader,
                                ),
                            )
                        }

                        // The map is built only after every conditional put has run, so the IMA
                        // entry is settled before construction.
                        build()
                    },
                    eventEmitter = adEventEmitter,
                ).apply {
                    // The error callback is assigned after construction instead of through the
                    // constructor.
                    this.adErrorCallback = adErrorCallback
                }
            }

            2 -> {
                // Slots must be wired in this order: manifest URL as a plain String, source
                // config, source state store, source event emitter, playback engine.
                val manifestUrl: String = firstProvider.get() as String
                val sourceConfig: SourceConfigHolder = secondProvider.get() as SourceConfigHolder
                val sourceStateStore: SourceStateStore = thirdProvider.get() as SourceStateStore
                val sourceEventEmitter: SourceEventEmitter = fourthProvider.get() as SourceEventEmitter
                val player: PlaybackEngine = fifthProvider.get() as PlaybackEngine
                DrmSourceController(
                    manifestUrl = manifestUrl,
                    sourceConfig = sourceConfig,
                    sourceStateStore = sourceStateStore,
                    sourceEventEmitter = sourceEventEmitter,
                    player = player,
                )
            }

            3 -> {
                // Slots must be wired in this order: DRM config, Android context, environment,
                // emitter, network state.
                val drmConfigHolder: DrmConfigHolder = firstProvider.get() as DrmConfigHolder
                val context: Context = secondProvider.get() as Context
                val environment: PlayerEnvironment = thirdProvider.get() as PlayerEnvironment
                val eventEmitter: EventEmitter = fourthProvider.get() as EventEmitter
                val networkState: NetworkState = fifthProvider.get() as NetworkState
                DrmManager(
                    drmConfigHolder = drmConfigHolder,
                    context = context,
                    environment = environment,
                    eventEmitter = eventEmitter,
                    networkState = networkState,
                )
            }

            4 -> {
                val eventBus: PlayerEventBus = firstProvider.get() as PlayerEventBus
                val eventEmitter: EventEmitter = secondProvider.get() as EventEmitter
                // Consumes a DrmManager, such as the one case 3 builds, through the third slot;
                // the other slots are event bus, emitter, playback engine and tracking state.
                val drmManager: DrmManager = thirdProvider.get() as DrmManager
                val player: PlaybackEngine = fourthProvider.get() as PlaybackEngine
                val trackingState: TrackingState = fifthProvider.get() as TrackingState
                NagraConnectPrefetcher(
                    eventBus = eventBus,
                    eventEmitter = eventEmitter,
                    drmManager = drmManager,
                    player = player,
                    trackingState = trackingState,
                )
            }

            5 -> {
                // Slots must be wired in this order: app scope, player store, source provider,
                // emitter, playback engine.
                val scope: AppCoroutineScope = firstProvider.get() as AppCoroutineScope
                val store: PlayerStore = secondProvider.get() as PlayerStore
                val sourceProvider: SourceProvider = thirdProvider.get() as SourceProvider
                val eventEmitter: EventEmitter = fourthProvider.get() as EventEmitter
                val player: PlaybackEngine = fifthProvider.get() as PlaybackEngine
                SourceManager(
                    scope = scope,
                    store = store,
                    sourceProvider = sourceProvider,
                    eventEmitter = eventEmitter,
                    player = player,
                )
            }

            6 -> {
                // Slots must be wired in this order: cast context, cast options, session event
                // source, emitter, Android Handler.
                val context: CastContext = firstProvider.get() as CastContext
                val castOptionsHolder: CastOptionsHolder = secondProvider.get() as CastOptionsHolder
                val sessionEventSource: SessionEventSource = thirdProvider.get() as SessionEventSource
                val eventEmitter: EventEmitter = fourthProvider.get() as EventEmitter
                val mainHandler: android.os.Handler = fifthProvider.get() as android.os.Handler
                CastSessionController(
                    context = context,
                    castOptionsHolder = castOptionsHolder,
                    sessionEventSource = sessionEventSource,
                    eventEmitter = eventEmitter,
                    mainHandler = mainHandler,
                )
            }

            7 -> {
                // The last audio track id arrives as a plain String from the first slot.
                val lastAudioTrackId: String = firstProvider.get() as String
                val sourceProvider: SourceProvider = secondProvider.get() as SourceProvider
                val sourceListHolder: SourceListHolder = thirdProvider.get() as SourceListHolder
                val errorReporter: DeficiencyReporter = fourthProvider.get() as DeficiencyReporter
                val audioTrackStorage: AudioTrackIdStorage = fifthProvider.get() as AudioTrackIdStorage
                // The SourceListHolder from the third slot fills the constructor's eventEmitter
                // parameter.
                SourceAudioConfig(
                    lastAudioTrackId = lastAudioTrackId,
                    sourceProvider = sourceProvider,
                    eventEmitter = sourceListHolder,
                    errorReporter = errorReporter,
                    audioTrackStorage = audioTrackStorage,
                )
            }

            8 -> {
                // Slots must be wired in this order: app scope, playback engine, emitter, source
                // provider, player clock.
                val scope: AppCoroutineScope = firstProvider.get() as AppCoroutineScope
                val player: PlaybackEngine = secondProvider.get() as PlaybackEngine
                val eventEmitter: EventEmitter = thirdProvider.get() as EventEmitter
                val sourceProvider: SourceProvider = fourthProvider.get() as SourceProvider
                val playerClock: PlayerClock = fifthProvider.get() as PlayerClock
                ErrorRecoveringService(
                    scope = scope,
                    player = player,
                    eventEmitter = eventEmitter,
                    sourceProvider = sourceProvider,
                    playerClock = playerClock,
                )
            }

            9 -> {
                val sourceProvider: SourceProvider = firstProvider.get() as SourceProvider
                val deficiencyNotifier: DeficiencyNotifier = secondProvider.get() as DeficiencyNotifier
                val player: PlaybackEngine = thirdProvider.get() as PlaybackEngine
                // Consumes an ErrorRecoveringService, such as the one case 8 builds, through the
                // fourth slot.
                val errorRecoveringService: ErrorRecoveringService = fourthProvider.get() as ErrorRecoveringService
                val playerErrorMapper: PlayerErrorMapper = fifthProvider.get() as PlayerErrorMapper
                ExoPlayerErrorHandler(
                    sourceProvider = sourceProvider,
                    deficiencyNotifier = deficiencyNotifier,
                    player = player,
                    errorRecoveringService = errorRecoveringService,
                    playerErrorMapper = playerErrorMapper,
                )
            }

            10 -> {
                // Slots must be wired in this order: emitter, source provider, VR orientation
                // controller, VR API, tracker state holder.
                val eventEmitter: EventEmitter = firstProvider.get() as EventEmitter
                val sourceProvider: SourceProvider = secondProvider.get() as SourceProvider
                val vrOrientationController: VrOrientationController = thirdProvider.get() as VrOrientationController
                val vrApi: VrApi = fourthProvider.get() as VrApi
                val trackerStateHolder: TrackerStateHolder = fifthProvider.get() as TrackerStateHolder
                TrackerState(
                    eventEmitter = eventEmitter,
                    sourceProvider = sourceProvider,
                    vrOrientationController = vrOrientationController,
                    vrApi = vrApi,
                    trackerStateHolder = trackerStateHolder,
                )
            }

            else -> {
                // The first slot's SourceConfigHolder fills the apiClient parameter; the remaining
                // slots supply system info, deficiency reporter and both telemetry configs.
                val apiClient: SourceConfigHolder = firstProvider.get() as SourceConfigHolder
                val systemInfo: SystemInfo = secondProvider.get() as SystemInfo
                val deficiencyReporter: DeficiencyReporter = thirdProvider.get() as DeficiencyReporter
                val telemetryConfig: TelemetryConfig = fourthProvider.get() as TelemetryConfig
                val telemetryReporterConfig: TelemetryReporterConfig = fifthProvider.get() as TelemetryReporterConfig
                TelemetryReporter(
                    apiClient = apiClient,
                    systemInfo = systemInfo,
                    deficiencyReporter = deficiencyReporter,
                    telemetryConfig = telemetryConfig,
                    telemetryReporterConfig = telemetryReporterConfig,
                )
            }
        }
    }
}
