/*
 * Builds the application's dependency graph and exposes three entry points through ComponentApi.
 * The constructor reads shared values such as scopes, dispatchers, context and DAOs from a
 * PlayerComponent2. It then assigns each Fb.d_2 field in turn from a provider or factory object,
 * whose arguments are module values and fields assigned in earlier steps. Data therefore flows
 * down the constructor from cacheRepository and configStore toward aggregates such as
 * viewModelFactory, serviceRegistry and sessionProvider. getSettings and getSession call get() on
 * two of those fields and cast the result, while getRouter builds a fresh object from the module
 * and this component.
 */
package app.di;

import app.player.flow.ConfigService;

import app.playback3.PlaybackComponent;
import app.playback3.PlaybackSubcomponent;
import app.playback3.PlaylistPlayer;
import app.playback3.SourceRegistry;
import app.playback3.SubcompositionState;

import app.factory.ArgumentFactory;
import app.factory.BindingFactory;
import app.factory.ServiceFactory;
import app.factory.SwitchingProvider;

import app.factory.wrappers.ProviderGroup;
import app.factory.wrappers.SingleProvider;

import app.playlist.PlaylistConfig;
import app.config.ConfigDefaults;
import app.player.exo.ExoPlayerDefaults;
import app.player.exo.ExoPlayerFactory;
import app.player.exo.ExoSourceFactory;

import app.factory.suppliers.AdapterFactory;
import ads.ComponentProvider;
import ads.progressive.AdsProvider;
import events.EventDefaults;
import media.MediaDefaults;
import metadata.MetadataProvider;
import registry.RegistryFactory;
import sources.ProviderFactory;
import suppliers.ComponentFactory;
import app.factory.suppliers.DependencyFactory;
import suppliers.ReportingFactory;
import tracking.TrackerDefaults;

public final class AppComponent2 implements ComponentApi {
  /**
   * Supplies the external values read throughout the constructor, such as ioScope, mainScope,
   * dispatchers, contextInstance and the DAOs, and is also handed to every object getRouter
   * creates.
   */
  public final PlayerComponent2 appModule;

  /**
   * Set by its initializer before the constructor body runs, so it already holds this component
   * when the pushRegistry step passes it to new Fb.b_2(self, 1).
   */
  public final AppComponent2 self = this;

  /**
   * The only field of this type; it is built from the PlaylistConfig argument and passed to the
   * cacheRepository, apiService and sessionProvider steps.
   */
  public final Fb.b_2 application;

  /**
   * The first Fb.d_2 field assigned; many later steps receive it, so it has to stay at the top of
   * the constructor.
   */
  public final Fb.d_2 cacheRepository;

  /**
   * Returned through getSettings; it is built from cacheRepository and application and in turn
   * feeds configStore, cookieJar and sessionProvider.
   */
  public final Fb.d_2 apiService;

  /**
   * Combines cacheRepository and apiService, then becomes an input to a large share of the later
   * steps, so each of those must be assigned after it.
   */
  public final Fb.d_2 configStore;

  public final Fb.d_2 sessionStore;

  public final Fb.d_2 userManager;

  /**
   * Built only from appModule.moduleRegistry, so it depends on no other field and only has to
   * precede its first user, syncScheduler.
   */
  public final Fb.d_2 clock;

  public final Fb.d_2 syncScheduler;

  public final Fb.d_2 preferenceStore;

  public final Fb.d_2 logger;

  public final Fb.d_2 accountManager;

  public final Fb.d_2 tokenProvider;

  public final Fb.d_2 mediaCache;

  public final Fb.d_2 uploader;

  public final Fb.d_2 downloadQueue;

  public final Fb.d_2 fileStore;

  public final Fb.d_2 searchIndex;

  public final Fb.d_2 analytics;

  public final Fb.d_2 defaultLocale;

  public final Fb.d_2 dbHelper;

  public final Fb.d_2 pushRegistry;

  public final Fb.d_2 connectivityMonitor;

  public final Fb.d_2 themeProvider;

  public final Fb.d_2 featureFlags;

  public final Fb.d_2 crashReporter;

  public final Fb.d_2 notificationFactory;

  public final Fb.d_2 viewModelFactory;

  public final Fb.d_2 workerFactory;

  public final Fb.d_2 billingClient;

  public final Fb.d_2 adsLoader;

  public final Fb.d_2 contactsSource;

  public final Fb.d_2 mapsProvider;

  public final Fb.d_2 inboxStore;

  public final Fb.d_2 draftStore;

  public final Fb.d_2 messageRouter;

  public final Fb.d_2 conversationStore;

  public final Fb.d_2 threadPool;

  public final Fb.d_2 eventBus;

  public final Fb.d_2 retryPolicy;

  public final Fb.d_2 backoffTimer;

  public final Fb.d_2 throttle;

  public final Fb.d_2 mediaDispatcher;

  public final Fb.d_2 videoLoader;

  public final Fb.d_2 cookieJar;

  public final Fb.d_2 localeResolver;

  public final Fb.d_2 permissionChecker;

  public final Fb.d_2 shareIntents;

  public final Fb.d_2 deepLinkResolver;

  public final Fb.d_2 wakeLock;

  public final Fb.d_2 batteryMonitor;

  public final Fb.d_2 exportService;

  public final Fb.d_2 importService;

  public final Fb.d_2 backupService;

  public final Fb.d_2 restoreService;

  public final Fb.d_2 migrationService;

  public final Fb.d_2 serviceRegistry;

  public final Fb.d_2 lifecycleHooks;

  public final Fb.d_2 rootLogger;

  /**
   * Read by getSession; it is assigned late because its SubcompositionState takes twenty-four
   * earlier fields.
   */
  public final Fb.d_2 sessionProvider;

  public final Fb.d_2 authGateway;

  public final Fb.d_2 sharedPrefs;

  public final Fb.d_2 sessionRouter;

  public final Fb.d_2 hostFinder;

  public final Fb.d_2 hostResolver;

  public final Fb.d_2 hostLoader;

  public final Fb.d_2 requestDispatcher;

  public final Fb.d_2 responseHandler;

  public final Fb.d_2 errorMapper;

  public final Fb.d_2 timeSource;

  /**
   * Assignment order follows the dependencies: each step reads fields by simple name, and Java
   * rejects reading a blank final field before it is definitely assigned, so moving a step above
   * one of its inputs stops compilation. Objects wrapped inline with Fb.a_2.a and not stored in a
   * field are reachable only through the provider that receives them.
   */
  public AppComponent2(final PlayerComponent2 appModule, final PlaylistConfig playlistConfig) {
    this.appModule = appModule;
    this.application = Fb.b_2.a(playlistConfig);
    this.cacheRepository = Fb.a_2.a(new SwitchingProvider(appModule.sharedPreferences, Fb.a_2.a(new ComponentFactory(appModule.contextInstance, application, 0)), 25));
    this.apiService = Fb.a_2.a(new ServiceFactory(appModule.ioScope, cacheRepository, application, appModule.contextInstance, 14));
    this.configStore = Fb.a_2.a(new SwitchingProvider(cacheRepository, apiService, 22));
    this.sessionStore = Fb.a_2.a(new SwitchingProvider(appModule.sharedPreferences, configStore, 4));
    // ConfigService is reused later for accountManager, lifecycleHooks and sessionRouter with
    // different argument lists; here it also gets an inline SingleProvider over configStore.
    this.userManager = Fb.a_2.a(new ConfigService(appModule.ioScope, appModule.contextInstance, configStore, appModule.database, sessionStore, appModule.httpClient, Fb.a_2.a(new SingleProvider(configStore, 13)), appModule.dispatchers, appModule.deviceInfo, 2));
    this.clock = Fb.a_2.a(new RegistryFactory(appModule.moduleRegistry, 1));
    this.syncScheduler = Fb.a_2.a(new MetadataProvider(cacheRepository, appModule.dispatchers, appModule.userSettings, clock, appModule.contextInstance, configStore, 4));
    this.preferenceStore = Fb.a_2.a(new SingleProvider(Fb.a_2.a(new SingleProvider(configStore, 24)), 4));
    this.logger = Fb.a_2.a(new SingleProvider(appModule.dispatchers, 3));
    this.accountManager = Fb.a_2.a(new ConfigService(clock, cacheRepository, appModule.ioScope, appModule.mainScope, appModule.dispatchers, syncScheduler, preferenceStore, logger, configStore, 0));
    this.tokenProvider = Fb.a_2.a(new BindingFactory(cacheRepository, configStore, appModule.dispatchers, 5));
    this.mediaCache = Fb.a_2.a(new ServiceFactory(clock, cacheRepository, appModule.contextInstance, appModule.ioScope, 3));
    this.uploader = Fb.a_2.a(new ProviderFactory(cacheRepository, configStore, accountManager, 2));
    // Built in two stages. First a ProviderGroup over clock, the scopes, configStore, uploader and
    // an inline SingleProvider over cacheRepository. Then a SwitchingProvider pairs that group
    // with accountManager, so uploader and accountManager must both already be assigned.
    this.downloadQueue = Fb.a_2.a(new SwitchingProvider(Fb.a_2.a(new ProviderGroup(clock, cacheRepository, appModule.ioScope, appModule.mainScope, appModule.dispatchers, configStore, uploader, Fb.a_2.a(new SingleProvider(cacheRepository, 5)), 2)), accountManager, 9));
    this.fileStore = Fb.a_2.a(new ProviderFactory(cacheRepository, appModule.ioScope, appModule.dispatchers, 4));
    this.searchIndex = Fb.a_2.a(new ArgumentFactory(appModule.ioScope, appModule.downloadManager, configStore, appModule.mainScope, appModule.dispatchers, appModule.database, appModule.json, 0));
    this.analytics = Fb.a_2.a(new MetadataProvider(appModule.ioScope, configStore, appModule.mainScope, appModule.dispatchers, appModule.database, appModule.json, 8));
    // ConfigDefaults.INSTANCE is wrapped directly rather than constructed; the result feeds
    // pushRegistry and sessionRouter, both directly and through their inline providers.
    this.defaultLocale = Fb.a_2.a(ConfigDefaults.INSTANCE);
    // Three nested layers around a DependencyFactory over the context; the outer result reaches
    // pushRegistry's inline BindingFactory and sessionRouter.
    this.dbHelper = Fb.a_2.a(new SingleProvider(Fb.a_2.a(new SingleProvider(Fb.a_2.a(new DependencyFactory(appModule.contextInstance, 0)), 11)), 19));
    // The object built from new Fb.b_2(self, 1) holds this component while fields from
    // connectivityMonitor onward are still null, so anything it reads through self before the
    // constructor returns sees null for them.
    this.pushRegistry = Fb.a_2.a(new ArgumentFactory(appModule.ioScope, appModule.contextInstance, appModule.workManager, defaultLocale, Fb.a_2.a(new BindingFactory(clock, dbHelper, defaultLocale, 10)), new Fb.b_2(self, 1), appModule.notificationManager));
    this.connectivityMonitor = Fb.a_2.a(new BindingFactory(clock, cacheRepository, pushRegistry, 7));
    this.themeProvider = Fb.a_2.a(new SwitchingProvider(appModule.imageLoader, appModule.userSettings, 0));
    this.featureFlags = Fb.a_2.a(new ComponentProvider(configStore, appModule.connectivity, appModule.dispatchers, Fb.a_2.a(new ComponentProvider(clock, appModule.dispatchers, appModule.ioScope, configStore, logger, 8)), appModule.mediaSession, 9));
    this.crashReporter = Fb.a_2.a(new ReportingFactory(appModule.contextInstance, appModule.sharedPreferences, appModule.mediaSession, configStore, appModule.audioManager, 1));
    this.notificationFactory = Fb.a_2.a(new SingleProvider(accountManager, 23));
    // PlaybackComponent aggregates fourteen earlier fields plus module values and an inline
    // ComponentProvider over the cast context, subtitle parser and track selector; lifecycleHooks
    // and sessionProvider later take the result.
    this.viewModelFactory = Fb.a_2.a(new PlaybackComponent(cacheRepository, appModule.ioScope, appModule.mainScope, accountManager, tokenProvider, mediaCache, downloadQueue, fileStore, searchIndex, analytics, pushRegistry, connectivityMonitor, themeProvider, featureFlags, crashReporter, notificationFactory, Fb.a_2.a(new ComponentProvider(appModule.ioScope, configStore, appModule.castContext, appModule.subtitleParser, appModule.trackSelector, 10)), appModule.subtitleParser, appModule.database, appModule.dispatchers));
    this.workerFactory = Fb.a_2.a(new AdsProvider(clock, cacheRepository, appModule.ioScope, appModule.resourcesInstance, appModule.mainScope, appModule.drmManager, appModule.playbackDatabase, appModule.userSettings));
    this.billingClient = Fb.a_2.a(new ServiceFactory(cacheRepository, appModule.dispatchers, appModule.ioScope, configStore, 8));
    this.adsLoader = Fb.a_2.a(new ProviderFactory(cacheRepository, appModule.ioScope, appModule.dispatchers, 1));
    this.contactsSource = Fb.a_2.a(new BindingFactory(appModule.playlistDao, clock, appModule.ioScope, 22));
    this.mapsProvider = Fb.a_2.a(new ServiceFactory(appModule.mediaDao, configStore, appModule.sharedPreferences, clock, 9));
    this.inboxStore = Fb.a_2.a(new AdapterFactory(appModule.contextInstance, appModule.playlistDao, configStore, appModule.mediaDao, contactsSource, mapsProvider));
    this.draftStore = Fb.a_2.a(new SwitchingProvider(appModule.ioScope, billingClient, 20));
    // Pairs mapsProvider with draftStore in an inline SwitchingProvider before adding the DAOs, so
    // both must be assigned first.
    this.messageRouter = Fb.a_2.a(new ComponentProvider(appModule.mediaDao, Fb.a_2.a(new SwitchingProvider(mapsProvider, draftStore, 19)), appModule.historyDao, appModule.ioScope, appModule.json, 6));
    // Takes messageRouter and mapsProvider. It is itself an input to threadPool, eventBus,
    // backoffTimer, the import, backup, restore and migration services, serviceRegistry,
    // rootLogger and sessionProvider's inline BindingFactory.
    this.conversationStore = Fb.a_2.a(new MetadataProvider(appModule.mediaDao, appModule.json, appModule.ioScope, configStore, messageRouter, mapsProvider, 7));
    this.threadPool = Fb.a_2.a(new ProviderGroup(cacheRepository, configStore, inboxStore, appModule.mediaDao, conversationStore, appModule.json, appModule.ioScope, appModule.mainScope, 3));
    this.eventBus = Fb.a_2.a(new BindingFactory(conversationStore, appModule.ioScope, appModule.mainScope, 4));
    this.retryPolicy = Fb.a_2.a(new SwitchingProvider(threadPool, eventBus, 10));
    this.backoffTimer = Fb.a_2.a(new SingleProvider(conversationStore, 2));
    this.throttle = Fb.a_2.a(new ServiceFactory(clock, cacheRepository, tokenProvider, backoffTimer, 4));
    this.mediaDispatcher = Fb.a_2.a(new MetadataProvider(clock, cacheRepository, appModule.ioScope, downloadQueue, retryPolicy, throttle, 9));
    this.videoLoader = Fb.a_2.a(new MetadataProvider(clock, cacheRepository, appModule.ioScope, configStore, appModule.dispatchers, throttle, 3));
    this.cookieJar = Fb.a_2.a(new ProviderGroup(cacheRepository, apiService, configStore, appModule.ioScope, userManager, inboxStore, downloadQueue, retryPolicy, 1));
    this.localeResolver = Fb.a_2.a(new SwitchingProvider(configStore, appModule.permissions, 13));
    this.permissionChecker = Fb.a_2.a(new BindingFactory(clock, cacheRepository, appModule.storage, 17));
    this.shareIntents = Fb.a_2.a(new MetadataProvider(clock, cacheRepository, appModule.ioScope, configStore, appModule.dispatchers, appModule.imageLoader, 1));
    this.deepLinkResolver = Fb.a_2.a(new BindingFactory(cacheRepository, configStore, appModule.dispatchers, 2));
    this.wakeLock = Fb.a_2.a(new ComponentProvider(clock, cacheRepository, configStore, appModule.ioScope, appModule.dispatchers, 5));
    this.batteryMonitor = Fb.a_2.a(new ProviderFactory(cacheRepository, clock, fileStore, 5));
    this.exportService = Fb.a_2.a(new ArgumentFactory(cacheRepository, configStore, clock, uploader, syncScheduler, accountManager, Fb.a_2.a(new ComponentFactory(uploader, appModule.contextInstance, 3)), 3));
    this.importService = Fb.a_2.a(new BindingFactory(conversationStore, appModule.ioScope, configStore, 1));
    this.backupService = Fb.a_2.a(new ProviderFactory(conversationStore, appModule.ioScope, configStore, 0));
    // restoreService and migrationService are built from the same two fields and differ only in
    // the trailing integer, 18 versus 17.
    this.restoreService = Fb.a_2.a(new SwitchingProvider(cacheRepository, conversationStore, 18));
    this.migrationService = Fb.a_2.a(new SwitchingProvider(cacheRepository, conversationStore, 17));
    // Gathers eventBus, backoffTimer, retryPolicy, the four services above, draftStore,
    // mapsProvider and messageRouter with an inline wrap of TrackerDefaults.INSTANCE, so it must
    // follow migrationService.
    this.serviceRegistry = Fb.a_2.a(new PlaybackSubcomponent(cacheRepository, appModule.mediaDao, conversationStore, appModule.ioScope, appModule.mainScope, eventBus, backoffTimer, retryPolicy, importService, backupService, restoreService, migrationService, notificationFactory, Fb.a_2.a(TrackerDefaults.INSTANCE), draftStore, mapsProvider, messageRouter));
    // Combines cookieJar, downloadQueue, viewModelFactory, inboxStore and serviceRegistry with
    // historyDao, so it sits after serviceRegistry and before sessionProvider, which takes it.
    this.lifecycleHooks = Fb.a_2.a(new ConfigService(cacheRepository, appModule.ioScope, configStore, cookieJar, downloadQueue, viewModelFactory, inboxStore, serviceRegistry, appModule.historyDao, 1));
    this.rootLogger = Fb.a_2.a(new ProviderFactory(clock, cacheRepository, conversationStore, 7));
    this.sessionProvider = Fb.a_2.a(new SubcompositionState(application, cacheRepository, appModule.ioScope, apiService, configStore, userManager, viewModelFactory, workerFactory, billingClient, adsLoader, mediaDispatcher, videoLoader, cookieJar, localeResolver, permissionChecker, shareIntents, deepLinkResolver, wakeLock, batteryMonitor, throttle, exportService, appModule.remoteConfig, inboxStore, serviceRegistry, lifecycleHooks, rootLogger, Fb.a_2.a(new BindingFactory(clock, cacheRepository, conversationStore, 26))));
    this.authGateway = Fb.a_2.a(new AdsProvider(appModule.ioScope, accountManager, tokenProvider, cacheRepository, clock, downloadQueue, appModule.json, appModule.contextInstance));
    this.sharedPrefs = Fb.a_2.a(new ServiceFactory(cacheRepository, appModule.ioScope, tokenProvider, downloadQueue, 5));
    // The last argument is built from the inside out: defaultLocale with ioScope, then that result
    // with appModule.fileSystem, each in a SwitchingProvider.
    this.sessionRouter = Fb.a_2.a(new ConfigService(clock, accountManager, appModule.ioScope, sharedPrefs, cacheRepository, dbHelper, defaultLocale, appModule.contextInstance, Fb.a_2.a(new SwitchingProvider(Fb.a_2.a(new SwitchingProvider(defaultLocale, appModule.ioScope, 2)), appModule.fileSystem, 3))));
    this.hostFinder = Fb.a_2.a(new SingleProvider(clock, 14));
    this.hostResolver = Fb.a_2.a(new BindingFactory(clock, appModule.ioScope, hostFinder, 12));
    this.hostLoader = Fb.a_2.a(ExoPlayerDefaults.INSTANCE);
    // ExoPlayerFactory takes hostFinder, hostResolver and hostLoader from the three preceding
    // steps, where hostResolver is itself built over hostFinder. It also takes an inline
    // ExoSourceFactory over cacheRepository, clock and context.
    this.requestDispatcher = Fb.a_2.a(new ExoPlayerFactory(appModule.billing, clock, cacheRepository, appModule.ioScope, appModule.connectivity, appModule.contextInstance, appModule.authClient, accountManager, tokenProvider, downloadQueue, appModule.workManager, hostFinder, hostResolver, hostLoader, Fb.a_2.a(new ExoSourceFactory(cacheRepository, clock, appModule.contextInstance)), appModule.notificationManager));
    // Joins authGateway, sessionRouter and requestDispatcher with an inline ServiceFactory whose
    // own input pairs appModule.appLifecycle with ioScope, so it must follow all three.
    this.responseHandler = Fb.a_2.a(new ComponentProvider(appModule.ioScope, authGateway, sessionRouter, requestDispatcher, Fb.a_2.a(new ServiceFactory(clock, accountManager, appModule.ioScope, Fb.a_2.a(new SwitchingProvider(appModule.appLifecycle, appModule.ioScope, 5)), 6)), 0));
    this.errorMapper = Fb.a_2.a(EventDefaults.INSTANCE);
    // RegistryFactory is used here over a wrapped MediaDefaults.PROVIDER, whereas clock passes
    // appModule.moduleRegistry to the same class.
    this.timeSource = Fb.a_2.a(new RegistryFactory(Fb.a_2.a(MediaDefaults.PROVIDER), 8));
  }

  /**
   * Constructs a new object on each call from 9, appModule and this component, unlike the other
   * two getters, which read stored fields.
   */
  @Override
  public final androidx.dynamicanimation.animation.h_2 getRouter() {
    return new androidx.dynamicanimation.animation.h_2(9, appModule, self);
  }

  /**
   * Calls get() on apiService and casts the result; if the supplied object is not a
   * SourceRegistry, a ClassCastException is thrown.
   */
  @Override
  public final SourceRegistry getSettings() {
    return (SourceRegistry) apiService.get();
  }

  /**
   * Reads sessionProvider, the widest aggregate built in the constructor, and casts the result to
   * PlaylistPlayer, throwing ClassCastException for any other type.
   */
  @Override
  public final PlaylistPlayer getSession() {
    return (PlaylistPlayer) sessionProvider.get();
  }
}
