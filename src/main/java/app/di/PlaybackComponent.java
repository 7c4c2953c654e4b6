/*
 * Builds a per-playback dependency graph on top of a PlayerComponent3 parent. The constructor
 * creates factories and stores them, mostly wrapped by ScopedProvider, in public final fields.
 * Each factory is wired to providers created earlier in the constructor or read from the parent.
 * The only inputs from outside are the parent, the VmapUtils instance and the wrapped
 * PlaylistConfig. The three interface methods are the way out: getBridge and getPlayerHost call
 * get() on the source registry and playlist player providers and cast the result, and
 * createSpringHandle builds a new object on each call.
 */
package app.di;

import ads.AdSessionFactory;
import ima.ads.AdTagFactory;
import ads.SessionEvent2;
import bindings.EightSourceFactory;
import bindings.OneSourceFactory;
import composition.SixSourceFactory;
import app.playlist.PlaylistConfig;
import constants.SharedFactories;
import ad.events.PlaybackOffset;
import exo.ExoSourceFactory;
import factory.FiveSourceFactory;
import inject.Arguments;
import inject.Provider2;
import inject.ScopedProvider;
import internal.PlaybackDefaults;
import loader.PlaybackLoader;
import modules.AdsFactory;
import modules.OptionsFactory;
import modules.PairLinkFactory;
import modules.VmapOptionFactory;
import playlist.PlaybackState;
import app.playback3.PlaylistPlayer;
import playlist.PlaylistStateFactory;
import app.playback3.SourceRegistry;
import providers.FourSourceFactory;
import providers.SevenSourceFactory;
import providers.ThreeSourceFactory;
import providers.TwoSourceFactory;
import session.SessionBridgeFactory;
import app.fetch.VmapUtils;
import wiring.TripleLinkFactory;

// Playback-scoped provider graph; shared bindings are read from the parent component.
public final class PlaybackComponent implements ComponentApi {
  /**
   * Set by a field initializer, which runs before the constructor body, so it is already non-null
   * when the constructor starts wiring; createSpringHandle passes it on as the reference to this
   * component.
   */
  public final PlaybackComponent selfRef = this;

  /**
   * Source of every player-wide provider this graph reads, such as apiService, playerConfig and
   * playbackController; it is used in the constructor and again in createSpringHandle.
   */
  public final PlayerComponent3 parentComponent;

  /**
   * The constructor's PlaylistConfig, wrapped by Arguments.of so it can be passed to factories
   * beside the Provider2 fields; configBinding, sourceRegistry and playlistPlayer take it.
   */
  public final Arguments listenerBinder;

  public final Provider2 playbackSession;

  public final Provider2 sourceRegistry;

  public final Provider2 currentPlaylist;

  public final Provider2 playlistSession;

  public final Provider2 playbackLoader;

  public final Provider2 playbackScheduler;

  public final Provider2 renderer;

  public final Provider2 cueRouter;

  public final Provider2 controlBus;

  public final Provider2 playerHost;

  public final Provider2 trackState;

  public final Provider2 bridgeBuilder;

  public final Provider2 mediaHolder;

  public final Provider2 seekController;

  public final Provider2 decoderPool;

  public final Provider2 sinkFactory;

  public final Provider2 ticker;

  public final Provider2 playbackOffset;

  public final Provider2 frameLimiter;

  public final Provider2 adsScheduler;

  public final Provider2 overlayController;

  public final Provider2 mediaCodecFactory;

  public final Provider2 springState;

  public final Provider2 vsyncSource;

  public final Provider2 hostStore;

  public final Provider2 playlistState;

  public final Provider2 overlayComponent;

  public final Provider2 rendererHub;

  public final Provider2 drmBridge;

  /**
   * Kept as a bare VmapOptionFactory rather than a ScopedProvider, like timestampOption and
   * defaultOption; every VmapOptionFactory here is built from the same VmapUtils and differs only
   * in its integer argument.
   */
  public final VmapOptionFactory headerResolver;

  public final Provider2 aspectRatio;

  public final Provider2 seekHint;

  public final Provider2 bufferingState;

  public final VmapOptionFactory timestampOption;

  public final Provider2 timestampProvider;

  public final Provider2 sessionObserver;

  public final Provider2 downloadQueue;

  public final Provider2 downloadManager;

  public final Provider2 trackRegistry;

  public final Provider2 iFrameExtractor;

  public final Provider2 mediaCache;

  public final Provider2 playlistPlayer;

  public final Provider2 sessionBridge;

  public final Provider2 metadataHub;

  public final Provider2 bufferProvider;

  public final Provider2 adTimeline;

  public final Provider2 adPodQueue;

  public final Provider2 adTags;

  public final Provider2 adEvents;

  public final Provider2 adsCoordinator;

  public final VmapOptionFactory defaultOption;

  public final Provider2 trackCatalog;

  public final Provider2 exoDefaults;

  /**
   * Statement order is dependency order: each factory receives provider objects that already
   * exist, and every input is named by its simple name, so a statement moved above one of its
   * inputs no longer compiles.
   */
  public PlaybackComponent(PlayerComponent3 parentComponent, VmapUtils of,
      PlaylistConfig listenerBinder) {
    this.parentComponent = parentComponent;
    this.listenerBinder = Arguments.of(listenerBinder);
    // Joins the parent's player config with this playback's PlaylistConfig; it stays local because
    // only playbackSession takes it.
    Provider2 configBinding = ScopedProvider.of(new PairLinkFactory(parentComponent.playerConfig,
        this.listenerBinder, 0));
    playbackSession = ScopedProvider.of(new TwoSourceFactory(parentComponent.sessionFactory, configBinding, 25));
    // Takes playbackSession, and currentPlaylist then takes both, so these three must keep this
    // order; getBridge reads this provider.
    sourceRegistry = ScopedProvider.of(new FourSourceFactory(parentComponent.apiService, playbackSession,
        this.listenerBinder, parentComponent.playerConfig, 14));
    currentPlaylist = ScopedProvider.of(new TwoSourceFactory(playbackSession, sourceRegistry, 22));
    playlistSession = ScopedProvider.of(new TwoSourceFactory(parentComponent.sessionFactory, currentPlaylist, 4));
    Provider2 playlistItems = ScopedProvider.of(new OneSourceFactory(currentPlaylist, 13));
    // Combines the playlist, its session and items with the parent's API, config, DRM, controller
    // and cache-directory providers; timestampProvider and playlistPlayer consume it later.
    playbackLoader = ScopedProvider.of(new PlaybackLoader(parentComponent.apiService, parentComponent.playerConfig,
        currentPlaylist, parentComponent.drmManager, playlistSession, parentComponent.configUtils, playlistItems,
        parentComponent.playbackController, parentComponent.cacheDir, 2));
    playbackScheduler = ScopedProvider.of(new ExoSourceFactory(parentComponent.scheduler, 1));
    renderer = ScopedProvider.of(new SixSourceFactory(playbackSession, parentComponent.playbackController,
        parentComponent.surfaceHolder, playbackScheduler, parentComponent.playerConfig, currentPlaylist, 4));
    // Intermediate step that only cueRouter uses, so it stays local.
    Provider2 cueSource = ScopedProvider.of(new OneSourceFactory(currentPlaylist, 24));
    cueRouter = ScopedProvider.of(new OneSourceFactory(cueSource, 4));
    controlBus = ScopedProvider.of(new OneSourceFactory(parentComponent.playbackController, 3));
    // Same factory class as playbackLoader but with a different set of inputs. mediaHolder,
    // seekController, playlistState, sessionBridge, bufferProvider, adEvents and others all take
    // it, so it has to come before them.
    playerHost = ScopedProvider.of(new PlaybackLoader(playbackScheduler, playbackSession, parentComponent.apiService,
        parentComponent.cacheManager, parentComponent.playbackController, renderer, cueRouter, controlBus,
        currentPlaylist, 0));
    trackState = ScopedProvider.of(new ThreeSourceFactory(playbackSession, currentPlaylist,
        parentComponent.playbackController, 5));
    bridgeBuilder = ScopedProvider.of(new FourSourceFactory(playbackScheduler, playbackSession,
        parentComponent.playerConfig, parentComponent.apiService, 3));
    mediaHolder = ScopedProvider.of(new TripleLinkFactory(playbackSession, currentPlaylist, playerHost, 2));
    Provider2 sessionTimer = ScopedProvider.of(new OneSourceFactory(playbackSession, 5));
    Provider2 seekSource = ScopedProvider.of(new EightSourceFactory(playbackScheduler, playbackSession,
        parentComponent.apiService, parentComponent.cacheManager, parentComponent.playbackController,
        currentPlaylist, mediaHolder, sessionTimer, 2));
    // Combines seekSource with playerHost; seekSource needs mediaHolder and sessionTimer, which is
    // why those are created first.
    seekController = ScopedProvider.of(new TwoSourceFactory(seekSource, playerHost, 9));
    decoderPool = ScopedProvider.of(new TripleLinkFactory(playbackSession, parentComponent.apiService,
        parentComponent.playbackController, 4));
    sinkFactory = ScopedProvider.of(new SevenSourceFactory(parentComponent.apiService, parentComponent.uiConfigHolder,
        currentPlaylist, parentComponent.cacheManager, parentComponent.playbackController,
        parentComponent.drmManager, parentComponent.clientProvider, 0));
    ticker = ScopedProvider.of(new SixSourceFactory(parentComponent.apiService, currentPlaylist,
        parentComponent.cacheManager, parentComponent.playbackController, parentComponent.drmManager,
        parentComponent.clientProvider, 8));
    // The singleton is wrapped once. frameScheduler, adsScheduler, offsetTracker and
    // bufferProvider therefore all receive the same Provider2 object.
    playbackOffset = ScopedProvider.of(PlaybackOffset.INSTANCE);
    // frameOptions, frameLimit and frameLimiter form a chain starting from the parent's player
    // config; only frameLimiter is kept as a field, since bufferProvider needs it as well as
    // frameScheduler.
    Provider2 frameOptions = ScopedProvider.of(new OptionsFactory(parentComponent.playerConfig, 0));
    Provider2 frameLimit = ScopedProvider.of(new OneSourceFactory(frameOptions, 11));
    frameLimiter = ScopedProvider.of(new OneSourceFactory(frameLimit, 19));
    Provider2 frameScheduler = ScopedProvider.of(new ThreeSourceFactory(playbackScheduler, frameLimiter,
        playbackOffset, 10));
    // Hands this component to the ads scheduler factory while the constructor is still running.
    // Fields assigned after this statement are still null at this moment, and only a read made
    // after construction sees them set.
    Arguments selfBinding = new Arguments(this, 2);
    // Feeds overlayController and playlistState; it depends on frameScheduler and the offset
    // singleton built just above.
    adsScheduler = ScopedProvider.of(new SevenSourceFactory(parentComponent.apiService, parentComponent.playerConfig,
        parentComponent.mainDispatcher, playbackOffset, frameScheduler, selfBinding, parentComponent.adsBridge));
    overlayController = ScopedProvider.of(new ThreeSourceFactory(playbackScheduler, playbackSession, adsScheduler, 7));
    mediaCodecFactory = ScopedProvider.of(new TwoSourceFactory(parentComponent.mediaLoader,
        parentComponent.surfaceHolder, 0));
    Provider2 springSource = ScopedProvider.of(new FiveSourceFactory(playbackScheduler,
        parentComponent.playbackController, parentComponent.apiService, currentPlaylist, controlBus, 8));
    springState = ScopedProvider.of(new FiveSourceFactory(currentPlaylist, parentComponent.diskCache,
        parentComponent.playbackController, springSource, parentComponent.imageLoader, 9));
    vsyncSource = ScopedProvider.of(new AdsFactory(parentComponent.playerConfig, parentComponent.sessionFactory,
        parentComponent.imageLoader, currentPlaylist, parentComponent.programProvider, 1));
    hostStore = ScopedProvider.of(new OneSourceFactory(playerHost, 23));
    Provider2 resourceTracker = ScopedProvider.of(new FiveSourceFactory(parentComponent.apiService, currentPlaylist,
        parentComponent.availabilityProvider, parentComponent.heartbeat, parentComponent.metadataStore, 10));
    // Gathers most earlier playback bindings and several parent ones into one binding that
    // playlistPlayer takes; any new input has to be created above this call.
    playlistState = ScopedProvider.of(new PlaylistStateFactory(playbackSession, parentComponent.apiService,
        parentComponent.cacheManager, playerHost, trackState, bridgeBuilder, seekController, decoderPool,
        sinkFactory, ticker, adsScheduler, overlayController, mediaCodecFactory, springState, vsyncSource,
        hostStore, resourceTracker, parentComponent.heartbeat, parentComponent.drmManager,
        parentComponent.playbackController));
    overlayComponent = ScopedProvider.of(new SessionBridgeFactory(playbackScheduler, playbackSession,
        parentComponent.apiService, parentComponent.playerOptions, parentComponent.cacheManager,
        parentComponent.storageProvider, parentComponent.taskRunner, parentComponent.surfaceHolder));
    rendererHub = ScopedProvider.of(new FourSourceFactory(playbackSession, parentComponent.playbackController,
        parentComponent.apiService, currentPlaylist, 8));
    drmBridge = ScopedProvider.of(new TripleLinkFactory(playbackSession, parentComponent.apiService,
        parentComponent.playbackController, 1));
    // seekHint and timestampProvider both take this resolver, so it is built before them and kept
    // as a field.
    headerResolver = new VmapOptionFactory(of, 2);
    VmapOptionFactory aspectOption = new VmapOptionFactory(of, 3);
    // trackState, aspectOption and this binding must all exist before seekHint and bufferingState,
    // which both take aspectRatio.
    aspectRatio = ScopedProvider.of(new FourSourceFactory(playbackScheduler, playbackSession, trackState,
        aspectOption, 4));
    seekHint = ScopedProvider.of(new SixSourceFactory(playbackScheduler, playbackSession, parentComponent.apiService,
        seekController, headerResolver, aspectRatio, 9));
    bufferingState = ScopedProvider.of(new SixSourceFactory(playbackScheduler, playbackSession,
        parentComponent.apiService, currentPlaylist, parentComponent.playbackController, aspectRatio, 3));
    timestampOption = new VmapOptionFactory(of, 7);
    timestampProvider = ScopedProvider.of(new EightSourceFactory(playbackSession, sourceRegistry, currentPlaylist,
        parentComponent.apiService, playbackLoader, timestampOption, seekController, headerResolver, 1));
    sessionObserver = ScopedProvider.of(new TwoSourceFactory(currentPlaylist, parentComponent.sessionMonitor, 13));
    downloadQueue = ScopedProvider.of(new ThreeSourceFactory(playbackScheduler, playbackSession,
        parentComponent.sourceLoader, 17));
    downloadManager = ScopedProvider.of(new SixSourceFactory(playbackScheduler, playbackSession,
        parentComponent.apiService, currentPlaylist, parentComponent.playbackController,
        parentComponent.mediaLoader, 1));
    trackRegistry = ScopedProvider.of(new ThreeSourceFactory(playbackSession, currentPlaylist,
        parentComponent.playbackController, 2));
    iFrameExtractor = ScopedProvider.of(new FiveSourceFactory(playbackScheduler, playbackSession, currentPlaylist,
        parentComponent.apiService, parentComponent.playbackController, 5));
    mediaCache = ScopedProvider.of(new TripleLinkFactory(playbackSession, playbackScheduler, decoderPool, 5));
    Provider2 mediaBinding = ScopedProvider.of(new PairLinkFactory(mediaHolder, parentComponent.playerConfig, 3));
    Provider2 mediaSource = ScopedProvider.of(new SevenSourceFactory(playbackSession, currentPlaylist,
        playbackScheduler, mediaHolder, renderer, playerHost, mediaBinding, 3));
    VmapOptionFactory bufferOption = new VmapOptionFactory(of, 4);
    VmapOptionFactory seekOption = new VmapOptionFactory(of, 1);
    VmapOptionFactory codecOption = new VmapOptionFactory(of, 6);
    VmapOptionFactory trackOption = new VmapOptionFactory(of, 5);
    // Top of the graph: it takes nearly every playback binding plus the raw option factories, and
    // getPlayerHost returns what it yields.
    playlistPlayer = ScopedProvider.of(new PlaybackState(this.listenerBinder, playbackSession,
        parentComponent.apiService, sourceRegistry, currentPlaylist, playbackLoader, playlistState,
        overlayComponent, rendererHub, drmBridge, seekHint, bufferingState, timestampProvider, sessionObserver,
        downloadQueue, downloadManager, trackRegistry, iFrameExtractor, mediaCache, aspectRatio, mediaSource,
        parentComponent.trackSelector, timestampOption, bufferOption, seekOption, codecOption, trackOption));
    sessionBridge = ScopedProvider.of(new SessionBridgeFactory(parentComponent.apiService, playerHost, trackState,
        playbackSession, playbackScheduler, seekController, parentComponent.clientProvider,
        parentComponent.playerConfig));
    metadataHub = ScopedProvider.of(new FourSourceFactory(playbackSession, parentComponent.apiService, trackState,
        seekController, 5));
    // offsetTracker and offsetPolicy form a chain from the offset singleton and the parent's
    // buffer policy, and only bufferProvider uses it.
    Provider2 offsetTracker = ScopedProvider.of(new TwoSourceFactory(playbackOffset, parentComponent.apiService, 2));
    Provider2 offsetPolicy = ScopedProvider.of(new TwoSourceFactory(offsetTracker, parentComponent.bufferPolicy, 3));
    bufferProvider = ScopedProvider.of(new PlaybackLoader(playbackScheduler, playerHost, parentComponent.apiService,
        metadataHub, playbackSession, frameLimiter, playbackOffset, parentComponent.playerConfig, offsetPolicy));
    adTimeline = ScopedProvider.of(new OneSourceFactory(playbackScheduler, 14));
    adPodQueue = ScopedProvider.of(new ThreeSourceFactory(playbackScheduler, parentComponent.apiService,
        adTimeline, 12));
    // Uses the playback-level ad tag constant, while adEvents also receives the parent's
    // adTagFactory.
    adTags = ScopedProvider.of(AdTagFactory.FOR_PLAYBACK);
    Provider2 adSession = ScopedProvider.of(new AdSessionFactory(playbackSession, playbackScheduler,
        parentComponent.playerConfig));
    // Joins the parent's ad tag factory and ads bridge with this playback's timeline, pod queue,
    // tags and ad session; adsCoordinator then takes it.
    adEvents = ScopedProvider.of(new SessionEvent2(parentComponent.adTagFactory, playbackScheduler, playbackSession,
        parentComponent.apiService, parentComponent.diskCache, parentComponent.playerConfig,
        parentComponent.trackPreferences, playerHost, trackState, seekController, parentComponent.mainDispatcher,
        adTimeline, adPodQueue, adTags, adSession, parentComponent.adsBridge));
    // cacheEntries feeds cachePlayback, which feeds only adsCoordinator, so both stay local.
    Provider2 cacheEntries = ScopedProvider.of(new TwoSourceFactory(parentComponent.cacheStore,
        parentComponent.apiService, 5));
    Provider2 cachePlayback = ScopedProvider.of(new FourSourceFactory(playbackScheduler, playerHost,
        parentComponent.apiService, cacheEntries, 6));
    // Combines sessionBridge, bufferProvider, adEvents and cachePlayback, so it must follow all
    // four.
    adsCoordinator = ScopedProvider.of(new FiveSourceFactory(parentComponent.apiService, sessionBridge,
        bufferProvider, adEvents, cachePlayback, 0));
    defaultOption = new VmapOptionFactory(of, 0);
    trackCatalog = ScopedProvider.of(SharedFactories.TRACK_CATALOG);
    // playbackDefaults is only an input to exoDefaults, so it stays local.
    Provider2 playbackDefaults = ScopedProvider.of(PlaybackDefaults.INSTANCE);
    exoDefaults = ScopedProvider.of(new ExoSourceFactory(playbackDefaults, 8));
  }

  @Override
  public final androidx.dynamicanimation.animation.h_2 createSpringHandle() {
    return new androidx.dynamicanimation.animation.h_2(10, parentComponent, selfRef);
  }

  @Override
  public final SourceRegistry getBridge() {
    // The cast throws ClassCastException if the registry binding yields anything other than a
    // SourceRegistry.
    return (SourceRegistry) sourceRegistry.get();
  }

  @Override
  public final PlaylistPlayer getPlayerHost() {
    // playlistPlayer yields whatever the PlaybackState factory produces; the cast throws if that
    // is not a PlaylistPlayer.
    return (PlaylistPlayer) playlistPlayer.get();
  }
}
