/*
 * Builds a per-player graph of providers on top of a RootComponent. The constructor wraps factory
 * objects with Providers.of, and each factory takes providers already built in this class or read
 * from the parent. Dependencies therefore flow from the parent's fields, through local and field
 * providers, toward player. The PlaylistConfig passed in becomes moduleHandle and feeds the first
 * providers, and the two VmapUtils scopes feed gate and the MultiFactorySupplier instances. The
 * getters at the end call get() on sessionStore or player and cast the result.
 */
package app.di;

import tracking.ClassLoaderAnchor;
import ads.ComponentProvider;
import app.config.ConfigService;
import app.factory.FourDependencyFactory;
import app.factory.SevenDependencyFactory;
import app.factory.ThreeDependencyFactory;
import app.factory.TwoDependencyFactory;
import app.inject.Arguments;
import app.inject.Provider;
import app.inject.Providers;
import app.metadata.CompositeProvider;
import app.metadata.MetadataProvider5;
import app.module.ConfigModuleProvider;
import app.module.FiveDependencyFactory;
import app.factory.suppliers.MultiFactorySupplier;
import app.module.PairedProviderFactory;
import ad.events.PlaybackOffset;
import app.playback3.DateRangeMetadataSurrogate;
import app.playback3.PlaylistPlayer;
import app.playback3.SourceRegistry;
import app.playback3.SubcompositionState;
import app.player.exo.ExoProvider;
import app.playlist.PlaylistConfig;
import app.progressive.ProgressiveProvider;
import sources.ProviderFactory;
import app.scope.ScopeProvider;
import app.source.MetadataProvider;
import app.fetch.VmapUtils;

// Player-scoped dependency graph built on top of the providers of a RootComponent.
public final class PlayerComponent4 implements ComponentApi {
    /**
     * Alias of this kept as a field; createHost passes it together with parent.
     */
    public final PlayerComponent4 self = this;
    /**
     * Source of every parent.* provider used below, so the parent must be fully constructed before
     * this component is created.
     */
    public final RootComponent parent;
    /**
     * Holds the PlaylistConfig given to the constructor. That config reaches the graph only here,
     * through configObjectProvider, sessionStore and player.
     */
    public final Arguments moduleHandle;
    public final Provider dataSource;
    public final Provider sessionStore;
    public final Provider mediaSource;
    public final Provider networkClient;
    public final Provider playbackController;
    public final Provider eventBus;
    public final Provider adaptiveLogic;
    public final Provider bufferManager;
    public final Provider timeline;
    public final Provider drmSession;
    public final Provider manifestParser;
    public final Provider subtitleLoader;
    public final Provider trackSelector;
    public final Provider renderer;
    public final Provider audioSink;
    public final Provider videoSink;
    public final Provider clock;
    public final Provider executor;
    public final Provider threadPool;
    public final Provider scheduler;
    public final Provider analytics;
    public final Provider loadControl;
    public final Provider errorHandler;
    public final Provider metadataSource;
    public final Provider cacheManager;
    public final Provider playerState;
    public final Provider eventListener;
    public final Provider mediaCodec;
    public final Provider surface;
    /**
     * Built straight from scopeB rather than from other providers. stats, logger and lock are kept
     * as fields, while several suppliers built the same way stay local to the constructor.
     */
    public final MultiFactorySupplier stats;
    public final Provider stream;
    public final Provider chunkSource;
    public final Provider format;
    public final MultiFactorySupplier logger;
    public final Provider listener;
    public final Provider heartbeat;
    public final Provider timer;
    public final Provider reporter;
    public final Provider policy;
    public final Provider monitor;
    public final Provider pipelineFactory;
    public final Provider player;
    public final Provider queue;
    public final Provider estimator;
    public final Provider session;
    /**
     * Built from scopeA, unlike the scopeB suppliers, and consumed only by controller.
     */
    public final Arguments gate;
    public final Provider controller;
    public final MultiFactorySupplier lock;
    public final Provider defaults;
    public final Provider resources;

    /**
     * The order of assignments is required. Each final field is read by later factories, and Java
     * rejects reading a blank final field before it is assigned. Moving a line above the providers
     * it references therefore stops compilation. Locals such as configObjectProvider only feed the
     * next provider and can be reached afterwards only through the providers built from them.
     */
    public PlayerComponent4(RootComponent parent, VmapUtils scopeA, VmapUtils scopeB, PlaylistConfig config) {
        this.parent = parent;

        moduleHandle = Arguments.of(config);

        // First link of the chain: it pairs the parent's config with moduleHandle, and its result
        // feeds dataSource, which nearly every later provider depends on.
        Provider configObjectProvider = Providers.of(new PairedProviderFactory(parent.config, moduleHandle, 0));
        dataSource = Providers.of(new TwoDependencyFactory(parent.cacheStore, configObjectProvider, 25));
        sessionStore = Providers.of(new FourDependencyFactory(
                parent.cookieStore, dataSource, moduleHandle, parent.config, 14));
        // Needs both dataSource and sessionStore, so it must follow them. After dataSource it is
        // the most widely shared input in the rest of the constructor.
        mediaSource = Providers.of(new TwoDependencyFactory(dataSource, sessionStore, 22));

        networkClient = Providers.of(new TwoDependencyFactory(parent.cacheStore, mediaSource, 4));

        Provider playbackControllerSourceProvider = Providers.of(new MetadataProvider5(mediaSource, 13));
        // Combines several parent providers with networkClient and a MetadataProvider5 over
        // mediaSource, so it must follow networkClient. Its result is later passed to listener and
        // player.
        playbackController = Providers.of(
            new ConfigService(parent.cookieStore, parent.config, mediaSource, parent.uriResolver,
                networkClient, parent.headerProvider, playbackControllerSourceProvider,
                parent.sourceRegistry, parent.fileStore, 2));

        // Depends only on parent.dataCore, so it can be built early. It is then shared by
        // adaptiveLogic, drmSession and most of the providers below.
        eventBus = Providers.of(new ExoProvider(parent.dataCore, 1));
        adaptiveLogic = Providers.of(
            new MetadataProvider(dataSource, parent.sourceRegistry, parent.playerPool, eventBus, parent.config, mediaSource, 4));

        Provider adaptivePlaylistProvider = Providers.of(new MetadataProvider5(mediaSource, 24));
        bufferManager = Providers.of(new MetadataProvider5(adaptivePlaylistProvider, 4));

        timeline = Providers.of(new MetadataProvider5(parent.sourceRegistry, 3));

        // Needs adaptiveLogic, bufferManager and timeline, which is why those three are built just
        // before it. It in turn feeds trackSelector, renderer, cacheManager, queue, session and
        // player2Provider.
        drmSession = Providers.of(
            new ConfigService(eventBus, dataSource, parent.cookieStore, parent.networkMonitor,
                parent.sourceRegistry, adaptiveLogic, bufferManager, timeline, mediaSource, 0));

        manifestParser = Providers.of(
            new ThreeDependencyFactory(dataSource, mediaSource, parent.sourceRegistry, 5));

        subtitleLoader = Providers.of(
            new FourDependencyFactory(eventBus, dataSource, parent.config, parent.cookieStore, 3));

        trackSelector = Providers.of(
            new ProviderFactory(dataSource, mediaSource, drmSession, 2));

        Provider trackSelectorSourceProvider = Providers.of(new MetadataProvider5(dataSource, 5));
        Provider rendererSourceProvider = Providers.of(
            new CompositeProvider(eventBus, dataSource, parent.cookieStore, parent.networkMonitor,
                parent.sourceRegistry, mediaSource, trackSelector, trackSelectorSourceProvider, 2));
        renderer = Providers.of(new TwoDependencyFactory(rendererSourceProvider, drmSession, 9));

        audioSink = Providers.of(
            new ProviderFactory(dataSource, parent.cookieStore, parent.sourceRegistry, 4));

        videoSink = Providers.of(
            new SevenDependencyFactory(parent.cookieStore, parent.mediaLimits, mediaSource, parent.networkMonitor,
                parent.sourceRegistry, parent.uriResolver, parent.httpClient, 0));

        clock = Providers.of(
            new MetadataProvider(parent.cookieStore, mediaSource, parent.networkMonitor,
                parent.sourceRegistry, parent.uriResolver, parent.httpClient, 8));

        // Wraps a shared instance rather than a factory. scheduler, schedulerListenerProvider,
        // session and executorCookieProvider all receive this same provider.
        executor = Providers.of(PlaybackOffset.instance);

        Provider executorConfigObjectProvider = Providers.of(new ConfigModuleProvider(parent.config, 0));
        Provider executorExecutorProvider = Providers.of(
            new MetadataProvider5(executorConfigObjectProvider, 11));
        threadPool = Providers.of(new MetadataProvider5(executorExecutorProvider, 19));
        Provider schedulerListenerProvider = Providers.of(
            new ThreeDependencyFactory(eventBus, threadPool, executor, 10));
        // Arguments(this, 3) hands the component itself to scheduler while later fields such as
        // player are still unassigned. Anything that reads fields through it must do so after the
        // constructor returns.
        scheduler = Providers.of(
            new SevenDependencyFactory(parent.cookieStore, parent.config, parent.sessionLog, executor,
                schedulerListenerProvider, new Arguments(this, 3), parent.appLifecycle));

        analytics = Providers.of(new ThreeDependencyFactory(eventBus, dataSource, scheduler, 7));

        loadControl = Providers.of(
            new TwoDependencyFactory(parent.manifestLoader, parent.playerPool, 0));

        Provider errorHandlerSourceProvider = Providers.of(
            new ComponentProvider(eventBus, parent.sourceRegistry, parent.cookieStore, mediaSource, timeline, 8));

        errorHandler = Providers.of(
            new ComponentProvider(mediaSource, parent.downloadQueue, parent.sourceRegistry,
                errorHandlerSourceProvider, parent.exoProvider, 9));

        metadataSource = Providers.of(
            new FiveDependencyFactory(parent.config, parent.cacheStore, parent.exoProvider,
                mediaSource, parent.randomSource, 1));

        cacheManager = Providers.of(new MetadataProvider5(drmSession, 23));

        Provider playerStateListenerProvider = Providers.of(
            new ComponentProvider(parent.cookieStore, mediaSource,
                parent.connectivity, parent.backoffPolicy, parent.retryPolicy, 10));

        // Aggregates twenty inputs, most of them providers built above, so it must come after
        // errorHandler, metadataSource and cacheManager. Only player consumes playerState.
        playerState = Providers.of(
            new DateRangeMetadataSurrogate(dataSource, parent.cookieStore, parent.networkMonitor,
                drmSession, manifestParser, subtitleLoader, renderer, audioSink, videoSink, clock,
                scheduler, analytics, loadControl, errorHandler, metadataSource, cacheManager,
                playerStateListenerProvider, parent.backoffPolicy, parent.uriResolver,
                parent.sourceRegistry));

        eventListener = Providers.of(
            new ProgressiveProvider(eventBus, dataSource, parent.cookieStore, parent.drmConfig,
                parent.networkMonitor, parent.pipeline, parent.licenseCache, parent.playerPool));

        mediaCodec = Providers.of(
            new FourDependencyFactory(dataSource, parent.sourceRegistry, parent.cookieStore, mediaSource, 8));

        surface = Providers.of(
            new ProviderFactory(dataSource, parent.cookieStore, parent.sourceRegistry, 1));

        // stats and streamSupplier share scopeB and differ only in their index. streamSupplier
        // goes only into stream, which chunkSource, format and player consume, so stream must
        // precede them.
        stats = new MultiFactorySupplier(scopeB, 2);
        MultiFactorySupplier streamSupplier = new MultiFactorySupplier(scopeB, 3);

        stream = Providers.of(
            new FourDependencyFactory(eventBus, dataSource, manifestParser, streamSupplier, 4));

        chunkSource = Providers.of(
            new MetadataProvider(eventBus, dataSource, parent.cookieStore, renderer, stats, stream, 9));

        format = Providers.of(
            new MetadataProvider(eventBus, dataSource, parent.cookieStore, mediaSource,
                parent.sourceRegistry, stream, 3));

        logger = new MultiFactorySupplier(scopeB, 7);

        listener = Providers.of(
            new CompositeProvider(dataSource, sessionStore, mediaSource, parent.cookieStore,
                playbackController, logger, renderer, stats, 1));

        heartbeat = Providers.of(
            new TwoDependencyFactory(mediaSource, parent.sourceFactory, 13));

        timer = Providers.of(
            new ThreeDependencyFactory(eventBus, dataSource, parent.clockSource, 17));

        reporter = Providers.of(
            new MetadataProvider(eventBus, dataSource, parent.cookieStore, mediaSource,
                parent.sourceRegistry, parent.manifestLoader, 1));

        policy = Providers.of(
            new ThreeDependencyFactory(dataSource, mediaSource, parent.sourceRegistry, 2));

        monitor = Providers.of(
            new ComponentProvider(eventBus, dataSource, mediaSource, parent.cookieStore,
                parent.sourceRegistry, 5));

        pipelineFactory = Providers.of(
            new ProviderFactory(dataSource, eventBus, audioSink, 5));

        Provider queueLoggerProvider = Providers.of(
            new PairedProviderFactory(trackSelector, parent.config, 3));
        Provider playlistSourceProvider = Providers.of(
            new SevenDependencyFactory(dataSource, mediaSource, eventBus, trackSelector, adaptiveLogic,
                drmSession, queueLoggerProvider, 3));

        // Four more scopeB suppliers with distinct indices; each is passed only to player.
        MultiFactorySupplier sessionControllerPolicyProvider = new MultiFactorySupplier(scopeB, 4);
        MultiFactorySupplier sessionControllerLoggerProvider = new MultiFactorySupplier(scopeB, 1);
        MultiFactorySupplier sessionControllerFactoryProvider = new MultiFactorySupplier(scopeB, 6);
        MultiFactorySupplier sessionControllerCallbackProvider = new MultiFactorySupplier(scopeB, 5);

        // Final node of the graph: it takes moduleHandle, most field providers,
        // parent.analyticsSink and the four local suppliers. getPlayer casts its get() result to
        // PlaylistPlayer.
        player = Providers.of(new SubcompositionState(
            moduleHandle, dataSource, parent.cookieStore, sessionStore, mediaSource,
            playbackController, playerState, eventListener, mediaCodec, surface, chunkSource, format,
            listener, heartbeat, timer, reporter, policy, monitor, pipelineFactory, stream,
            playlistSourceProvider, parent.analyticsSink, logger,
            sessionControllerPolicyProvider, sessionControllerLoggerProvider,
            sessionControllerFactoryProvider, sessionControllerCallbackProvider));

        queue = Providers.of(
            new ProgressiveProvider(parent.cookieStore, drmSession, manifestParser, dataSource, eventBus,
                renderer, parent.httpClient, parent.config));

        estimator = Providers.of(
            new FourDependencyFactory(dataSource, parent.cookieStore, manifestParser, renderer, 5));

        Provider executorCookieProvider = Providers.of(
            new TwoDependencyFactory(executor, parent.cookieStore, 2));
        Provider concurrencyProvider = Providers.of(
            new TwoDependencyFactory(executorCookieProvider, parent.userAgent, 3));

        // Built after estimator, threadPool and concurrencyProvider because it takes all three,
        // along with the shared executor and drmSession.
        session = Providers.of(new ConfigService(eventBus, drmSession, parent.cookieStore,
            estimator, dataSource, threadPool, executor, parent.config, concurrencyProvider));

        gate = new Arguments(scopeA, 5);

        Provider schedulerCookieProvider = Providers.of(new TwoDependencyFactory(
            parent.scheduler, parent.cookieStore, 5));

        Provider player2Provider = Providers.of(
            new FourDependencyFactory(eventBus, drmSession, parent.cookieStore, schedulerCookieProvider, 6));

        // Depends on queue, session and gate, so it comes after all three. player2Provider is
        // local and reachable only through controller.
        controller = Providers.of(new ComponentProvider(
            parent.cookieStore, queue, session, gate, player2Provider, 0));

        lock = new MultiFactorySupplier(scopeB, 0);

        defaults = Providers.of(ClassLoaderAnchor.defaultsProvider);

        Provider resourcesSourceProvider = Providers.of(ScopeProvider.instance);

        // resourcesSourceProvider wraps a shared instance, and resources is the only provider that
        // consumes it.
        resources = Providers.of(new ExoProvider(resourcesSourceProvider, 8));
    }

    @Override
    public final androidx.dynamicanimation.animation.h_2 createHost() {
        // Creates a new host on every call from the fixed index 11, parent and self.
        return new androidx.dynamicanimation.animation.h_2(11, this.parent, this.self);
    }

    @Override
    public final SourceRegistry getSessionProvider() {
        // Resolves sessionStore, not the session field, and casts the result; a ClassCastException
        // follows if that value is not a SourceRegistry.
        return (SourceRegistry) sessionStore.get();
    }

    @Override
    public final PlaylistPlayer getPlayer() {
        // Resolves player, the provider at the end of the chain, and casts the result to
        // PlaylistPlayer.
        return (PlaylistPlayer) player.get();
    }
}
