/*
 * Builds the player-wide dependency graph from a VmapUtils, an Android Context, a PlayerConfig, a
 * LicenseKeyHolder and an ExoBuilder. The constructor wraps those inputs with Arguments.of, then
 * creates each binding after the ones it takes and stores it in a public final field. getPlayer
 * calls get() on the UI config holder, which takes most of the graph as inputs. createSession
 * builds a new object bound to this component.
 */
package app.di;

import android.content.Context;

import com.bitmovin.player.api.PlayerConfig;

import ima.ads.AdTagFactory;
import assembly.MediaEngineFactory;
import bindings.OneSourceFactory;
import common.ErrorMapperFactory;
import components.FactoryImpl;
import constants.SharedFactories;
import core.TimerFactoryProvider;
import defaults.ClockFactory;
import exo.ExoBuilder;
import exo.ExoSourceFactory;
import exo.SourceLoaderFactory;
import facade.UiConfigHolderFactory;
import factory.FiveSourceFactory;
import graph.PlaybackControllerFactory;
import inject.Arguments;
import inject.Provider2;
import inject.ScopedProvider;
import modules.AdsFactory;
import modules.DispatcherFactory;
import modules.OptionsFactory;
import modules.PairLinkFactory;
import modules.VmapModuleFactory;
import app.playback3.LicenseKeyHolder;
import providers.FourSourceFactory;
import providers.ThreeSourceFactory;
import providers.TwoSourceFactory;
import runtime.RuntimeInfoFactory;
import services.ProgramProviderFactory;
import support.LogSinkFactory;
import ui.UiConfigHolder;
import app.fetch.VmapUtils;
import wiring.TripleLinkFactory;

// Player-scoped provider graph; every binding is cached after its first lookup.
public final class PlayerComponent2 implements PlayerContract {
  /**
   * Set by a field initializer before the constructor body runs; createSession passes it to each
   * object it builds.
   */
  public final PlayerComponent2 selfRef = this;

  /**
   * Wrapped PlayerConfig, read by many bindings, including configSource, cacheManager,
   * configUtils, drmManager, bufferPolicy, segmentIndex, trackPreferences, adsBridge,
   * uiConfigHolder and bufferSettings.
   */
  public final Arguments playerConfig;

  /**
   * Wrapped Context; the client, cache, DRM, buffer policy, controller, surface, ads and storage
   * bindings all take it.
   */
  public final Arguments appContext;

  public final Provider2 clientProvider;

  public final Provider2 apiService;

  public final Provider2 clock;

  public final Provider2 sessionFactory;

  public final Provider2 cacheManager;

  public final Provider2 cacheDir;

  public final Provider2 diskCache;

  public final Provider2 ioDispatcher;

  public final Provider2 scheduler;

  public final Arguments playerOptions;

  public final Provider2 taskRunner;

  public final Provider2 mediaEngine;

  public final Provider2 sessionMonitor;

  public final Provider2 configUtils;

  public final Provider2 drmManager;

  public final Provider2 sourceLoader;

  public final Provider2 playerLogger;

  public final Provider2 mediaLoader;

  public final Provider2 bufferPolicy;

  public final Provider2 programProvider;

  public final Provider2 playbackController;

  public final Provider2 errorReporter;

  public final Provider2 pollingService;

  public final Provider2 timerFactory;

  public final Provider2 availabilityProvider;

  public final Provider2 metadataStore;

  public final Provider2 heartbeat;

  public final Provider2 statsCollector;

  public final Provider2 reportSink;

  public final Provider2 mainDispatcher;

  public final Provider2 segmentIndex;

  public final Provider2 trackPreferences;

  public final Provider2 adTagFactory;

  public final Provider2 adsBridge;

  public final Provider2 trackSelection;

  public final Provider2 trackSelector;

  public final Provider2 qualityController;

  public final Provider2 networkClient;

  public final Provider2 connectivityMonitor;

  public final Provider2 speedControl;

  public final Provider2 surfaceHolder;

  public final Provider2 uiConfigHolder;

  public final Provider2 imageLoader;

  public final Provider2 storageProvider;

  public final Provider2 cacheStore;

  public final Provider2 vmapClient;

  public final Provider2 bufferSettings;

  public final Provider2 vmapLoader;

  public final Provider2 errorNotifier;

  /**
   * Each statement uses only providers assigned above it or wrapped constructor arguments, so
   * reordering must keep every binding below its inputs.
   */
  public PlayerComponent2(VmapUtils of, Context context, PlayerConfig playerConfig,
      LicenseKeyHolder playerOptions, ExoBuilder layoutBuilder) {
    this.playerConfig = Arguments.of(playerConfig);
    this.appContext = Arguments.of(context);
    // Two VmapModuleFactory steps over the same VmapUtils: the first takes the context and the
    // second takes that result. apiService, networkClient and connectivityMonitor then build on
    // clientProvider.
    Provider2 baseClient = ScopedProvider.of(new VmapModuleFactory(of, appContext, 2));
    clientProvider = ScopedProvider.of(new VmapModuleFactory(of, baseClient, 1));
    apiService = ScopedProvider.of(new OneSourceFactory(clientProvider, 28));
    clock = ScopedProvider.of(ClockFactory.INSTANCE);
    Provider2 configSource = ScopedProvider.of(new OneSourceFactory(this.playerConfig, 20));
    // sessionFactory needs the clock and a config-derived source; sessionMonitor,
    // playbackController, pollingService, segmentIndex, qualityController and connectionState
    // depend on it.
    sessionFactory = ScopedProvider.of(new TwoSourceFactory(clock, configSource, 26));
    cacheManager = ScopedProvider.of(new TwoSourceFactory(appContext, this.playerConfig, 21));
    // cacheDirSource feeds cacheDir, which diskCache and cacheStore both take.
    Provider2 cacheDirSource = ScopedProvider.of(new OneSourceFactory(appContext, 17));
    cacheDir = ScopedProvider.of(new OneSourceFactory(cacheDirSource, 16));
    diskCache = ScopedProvider.of(new TwoSourceFactory(cacheDir, apiService, 6));
    // The IO dispatcher singleton feeds scheduler, and taskRunner, mediaEngine, mediaLoader,
    // playbackController and others take scheduler.
    ioDispatcher = ScopedProvider.of(DispatcherFactory.IO);
    scheduler = ScopedProvider.of(new OneSourceFactory(ioDispatcher, 21));
    // Wrapped LicenseKeyHolder; mediaEngine reads it here, and a child graph can read the field
    // directly.
    this.playerOptions = Arguments.of(playerOptions);
    taskRunner = ScopedProvider.of(new ExoSourceFactory(scheduler, 6));
    mediaEngine = ScopedProvider.of(new MediaEngineFactory(scheduler, apiService, this.playerOptions,
        cacheManager, diskCache, taskRunner));
    sessionMonitor = ScopedProvider.of(new OneSourceFactory(sessionFactory, 25));
    configUtils = ScopedProvider.of(new OneSourceFactory(this.playerConfig, 12));
    drmManager = ScopedProvider.of(new ThreeSourceFactory(appContext, configUtils, this.playerConfig, 11));
    sourceLoader = ScopedProvider.of(SourceLoaderFactory.INSTANCE);
    Provider2 logSink = ScopedProvider.of(LogSinkFactory.INSTANCE);
    playerLogger = ScopedProvider.of(new ExoSourceFactory(logSink, 4));
    mediaLoader = ScopedProvider.of(new ThreeSourceFactory(scheduler, playerLogger, diskCache, 28));
    bufferPolicy = ScopedProvider.of(new TwoSourceFactory(appContext, this.playerConfig, 11));
    programProvider = ScopedProvider.of(ProgramProviderFactory.INSTANCE);
    // The ExoBuilder wrapper reaches only playbackController.
    Arguments layoutBuilderBinding = Arguments.of(layoutBuilder);
    // Collects context, session, scheduling, API, DRM, loader, logging, buffer and program
    // providers, so all of them must be assigned above this call.
    playbackController = ScopedProvider.of(new PlaybackControllerFactory(appContext, sessionFactory, scheduler,
        apiService, drmManager, sourceLoader, playerLogger, mediaLoader, bufferPolicy, programProvider,
        layoutBuilderBinding, 1));
    Provider2 errorMapper = ScopedProvider.of(ErrorMapperFactory.INSTANCE);
    errorReporter = ScopedProvider.of(new ThreeSourceFactory(apiService, cacheManager, errorMapper, 6));
    pollingService = ScopedProvider.of(new FourSourceFactory(scheduler, sessionFactory, apiService,
        playbackController, 12));
    timerFactory = ScopedProvider.of(TimerFactoryProvider.INSTANCE);
    availabilityProvider = ScopedProvider.of(new TwoSourceFactory(appContext, apiService, 24));
    // The default dispatcher feeds metadataStore, and heartbeat combines that with apiService and
    // availabilityProvider.
    Provider2 defaultDispatcher = ScopedProvider.of(DispatcherFactory.DEFAULT);
    metadataStore = ScopedProvider.of(new ExoSourceFactory(defaultDispatcher, 7));
    heartbeat = ScopedProvider.of(new TripleLinkFactory(apiService, availabilityProvider, metadataStore, 8));
    statsCollector = ScopedProvider.of(new OneSourceFactory(apiService, 27));
    reportSink = ScopedProvider.of(new OneSourceFactory(apiService, 22));
    mainDispatcher = ScopedProvider.of(DispatcherFactory.MAIN);
    Provider2 requestFactory = ScopedProvider.of(new OneSourceFactory(apiService, 9));
    segmentIndex = ScopedProvider.of(new FourSourceFactory(appContext, this.playerConfig, sessionFactory,
        requestFactory));
    trackPreferences = ScopedProvider.of(new OptionsFactory(this.playerConfig, 2));
    // Player-level ad tag constant; adsBridge takes it alongside trackPreferences and the config.
    adTagFactory = ScopedProvider.of(AdTagFactory.FOR_PLAYER);
    adsBridge = ScopedProvider.of(new AdsFactory(appContext, apiService, trackPreferences, adTagFactory,
        this.playerConfig, 0));
    trackSelection = ScopedProvider.of(SharedFactories.TRACK_SELECTION);
    // Combines the shared track selection with the context; qualityController and speedControl
    // both depend on trackSelector.
    trackSelector = ScopedProvider.of(new PairLinkFactory(trackSelection, appContext, 1));
    qualityController = ScopedProvider.of(new FourSourceFactory(scheduler, sessionFactory, apiService,
        trackSelector, 10));
    networkClient = ScopedProvider.of(new TwoSourceFactory(clientProvider, apiService, 15));
    connectivityMonitor = ScopedProvider.of(new OneSourceFactory(clientProvider, 29));
    // Local because only speedControl takes it.
    Provider2 connectionState = ScopedProvider.of(new ThreeSourceFactory(sessionFactory, apiService,
        connectivityMonitor, 23));
    speedControl = ScopedProvider.of(new TwoSourceFactory(trackSelector, connectionState, 16));
    Provider2 runtimeInfo = ScopedProvider.of(RuntimeInfoFactory.INSTANCE);
    // Built from timer, context, cache, API and runtime-info providers; renderController then
    // needs it.
    surfaceHolder = ScopedProvider.of(new FiveSourceFactory(timerFactory, appContext, cacheManager, apiService,
        runtimeInfo, 3));
    Provider2 renderController = ScopedProvider.of(new FiveSourceFactory(scheduler, apiService, surfaceHolder,
        playbackController, trackSelection, 4));
    // Gathers most of the player graph, and getPlayer returns what it yields; each of its inputs
    // must be assigned above this call.
    uiConfigHolder = ScopedProvider.of(new UiConfigHolderFactory(this.playerConfig, clientProvider, apiService,
        sessionFactory, cacheManager, diskCache, mediaEngine, sessionMonitor, playbackController, errorReporter,
        pollingService, timerFactory, heartbeat, statsCollector, reportSink, mainDispatcher, segmentIndex,
        adsBridge, qualityController, networkClient, speedControl, renderController, ioDispatcher));
    // The bindings from here down are not inputs to uiConfigHolder, but each still follows the
    // providers it takes, such as errorNotifier after errorReporter.
    imageLoader = ScopedProvider.of(SharedFactories.IMAGE_LOADER);
    storageProvider = ScopedProvider.of(new ExoSourceFactory(appContext, 3));
    cacheStore = ScopedProvider.of(new ExoSourceFactory(cacheDir, 5));
    vmapClient = ScopedProvider.of(new OptionsFactory(of, appContext));
    bufferSettings = ScopedProvider.of(new ThreeSourceFactory(appContext, this.playerConfig, bufferPolicy, 13));
    vmapLoader = ScopedProvider.of(new VmapModuleFactory(of, appContext, 0));
    errorNotifier = ScopedProvider.of(new OneSourceFactory(errorReporter, 6));
  }

  @Override
  public final AdManager createSession() {
    return new FactoryImpl(selfRef, 20);
  }

  @Override
  public final UiConfigHolder getPlayer() {
    // The cast throws ClassCastException if the UI config binding yields anything other than a
    // UiConfigHolder.
    return (UiConfigHolder) uiConfigHolder.get();
  }
}
