/*
 * Builds the object graph behind one player. Each constructor wraps the context, config, license
 * key and callback as argument holders. It then creates one provider per service by handing
 * earlier providers to a factory and passing that factory through inject.Providers.a. The two
 * constructors share most bindings. They differ in how the logging, position-tracking, session and
 * state-store providers are built and which of them reach PlayerFactory. The variant field records
 * which graph was built: getFactory branches on it, and getPlayer returns whatever the player
 * provider yields.
 */
package app.di;

import ima.ads.AdTagFactory;

import android.content.Context;

import com.bitmovin.player.api.PlayerConfig;

import app.player.exo.ExoPlayerUtilsKt;
import app.player.exo.ExoFactory;
import app.player.exo.PlayerCallback;
import app.factory.ComponentFactory;
import app.factory.ServiceFactory;
import app.factory.SwitchingProvider;
import app.factory.suppliers.AdapterFactory;
import app.factory.suppliers.AndroidFactory;
import app.factory.suppliers.CombinedFactory;
import app.factory.suppliers.DefaultDescriptors;
import app.factory.suppliers.DependencyFactory;
import app.factory.suppliers.FactorySupplier;
import app.fetch.VmapUtils;
import app.playback.PlayerComponentProvider;
import app.playback3.LicenseKeyHolder;
import app.player3.ClockSupplier;
import app.player.state3.CacheWriter;
import app.mediasource.PlayerCoreFactory;
import app.reading.ReaderModule;
import ads.ComponentProvider;
import builders.SubcomponentFactory;
import config.ConfigHolderFactory;
import drm.AdManagerFactory;
import player.PlayerFactory;
import render.RendererFactory;
import sources.ProviderFactory;
import tags.TagFactory;
import tracking.ClassLoaderAnchor;
import ui.UiConfigHolder;

/**
 * Every binding is a public final field. mediaCache, sourceRegistry, attributeReader,
 * stateObserver, uiBinder, serviceLauncher and stateObserver2 are created after the player
 * provider and are not among its inputs.
 */
public final class PlayerComponent3 implements PlayerContract {
    /**
     * 0 when the six-argument constructor ran and 1 when the seven-argument one ran; getFactory
     * and getPlayer switch on it.
     */
    public final int variant;
    /**
     * Always set to this; getFactory casts it back to PlayerComponent3 before handing it to a
     * SubcomponentFactory.
     */
    public final PlayerContract self;
    public final inject.Provider2 adManager;
    public final inject.Provider2 adaptiveSelector;
    public final inject.Provider2 analyticsProvider;
    public final inject.Provider2 attributeReader;
    public final inject.Provider2 bandwidthMeter;
    public final inject.Provider2 cacheProvider;
    public final inject.Provider2 clockFactory;
    public final inject.Provider2 clockProvider;
    /**
     * Wraps the Context argument so factories can take it in the same provider form as the other
     * bindings.
     */
    public final inject.Arguments contextHolder;
    public final inject.Provider2 downloadManager;
    public final inject.Provider2 dispatcherProvider;
    public final inject.Provider2 scheduler;
    /**
     * Wraps the license key; in both constructors playbackController is its only consumer.
     */
    public final inject.Arguments licenseProvider;
    public final inject.Provider2 playbackController;
    public final inject.Provider2 drmProvider;
    public final inject.Provider2 errorMapper;
    public final inject.Provider2 eventDispatcher;
    public final inject.Provider2 eventLogger;
    public final inject.Provider2 jsonCodec;
    public final inject.Provider2 loaderFactory;
    public final inject.Provider2 logSink;
    public final inject.Provider2 manifestParser;
    public final inject.Provider2 mediaCache;
    public final inject.Provider2 mediaSourceFactory;
    public final inject.Provider2 networkClient;
    /**
     * Wraps the PlayerConfig argument; config-dependent bindings read it directly or through the
     * local configProvider.
     */
    public final inject.Arguments playerConfigHolder;
    public final inject.Provider2 playerCore;
    public final inject.Provider2 positionTracker;
    public final inject.Provider2 qualityRegistry;
    public final inject.Provider2 renderer;
    public final inject.Provider2 retryPolicy;
    public final inject.Provider2 sessionListener;
    public final inject.Provider2 sessionManager;
    public final inject.Provider2 sessionTimer;
    public final inject.Provider2 sourceLoader;
    public final inject.Provider2 sourceRegistry;
    public final inject.Provider2 stateObserver;
    public final inject.Provider2 stateStore;
    public final inject.Provider2 storageProvider;
    public final inject.Provider2 streamController;
    public final inject.Provider2 subtitleProvider;
    public final inject.Provider2 surfaceHolder;
    public final inject.Provider2 timerProvider;
    public final inject.Provider2 trackSelector;
    public final inject.Provider2 uiBinder;
    public final inject.Provider2 player;
    public final inject.Provider2 trackerProvider;
    public final inject.Provider2 serviceLauncher;
    public final inject.Provider2 stateObserver2;
    public PlayerComponent3(VmapUtils appModuleParam, VmapUtils sdkModuleParam, Context contextParam, PlayerConfig configParam, LicenseKeyHolder keyHolderParam, PlayerCallback callbackParam) {
        // Java requires each final field to be assigned exactly once in every constructor, so each
        // constructor assigns all of them.
        variant = 0;
        self = this;
        // The argument holders come first because most providers below take one of them, directly
        // or through another provider.
        playerConfigHolder = inject.Arguments.a(configParam);
        contextHolder = inject.Arguments.a(contextParam);
        // appProvider is local because it only feeds networkClient, so networkClient has to be
        // created after it.
        inject.Provider2 appProvider = inject.Providers.a(new AndroidFactory(appModuleParam, contextHolder, 2));
        networkClient = inject.Providers.a(new AndroidFactory(appModuleParam, appProvider, 1));
        // cacheProvider depends on networkClient and is an input to many later bindings, so it is
        // assigned early. Reading a final field by name before its assignment would not compile,
        // which is what enforces this ordering.
        cacheProvider = inject.Providers.a(new ProviderFactory(networkClient, 28));
        clockProvider = inject.Providers.a(CacheWriter.a);
        inject.Provider2 configProvider = inject.Providers.a(new ProviderFactory(playerConfigHolder, 20));
        // sessionManager combines the clock provider and the config provider created just above
        // it.
        sessionManager = inject.Providers.a(new SwitchingProvider(clockProvider, configProvider, 26));
        adaptiveSelector = inject.Providers.a(new SwitchingProvider(contextHolder, playerConfigHolder, 21));
        inject.Provider2 storageCtxProvider = inject.Providers.a(new ProviderFactory(contextHolder, 17));
        storageProvider = inject.Providers.a(new ProviderFactory(storageCtxProvider, 16));
        // downloadManager needs storageProvider, which is built from the context in two steps, as
        // well as cacheProvider.
        downloadManager = inject.Providers.a(new SwitchingProvider(storageProvider, cacheProvider, 6));
        dispatcherProvider = inject.Providers.a(DefaultDescriptors.e);
        scheduler = inject.Providers.a(new ProviderFactory(dispatcherProvider, 21));
        licenseProvider = inject.Arguments.a(keyHolderParam);
        analyticsProvider = inject.Providers.a(new ExoFactory(scheduler, 6));
        // playbackController gathers the scheduler, cache, license key, adaptive selector,
        // download manager and analytics. Analytics needs the scheduler, which needs
        // dispatcherProvider, and that chain sets the order of the four lines above.
        playbackController = inject.Providers.a(new PlayerComponentProvider(scheduler, cacheProvider, licenseProvider, adaptiveSelector, downloadManager, analyticsProvider));
        bandwidthMeter = inject.Providers.a(new ProviderFactory(sessionManager, 25));
        drmProvider = inject.Providers.a(new ProviderFactory(playerConfigHolder, 12));
        // trackSelector takes the DRM provider derived from config, together with the config
        // holder itself.
        trackSelector = inject.Providers.a(new ComponentFactory(contextHolder, drmProvider, playerConfigHolder, 11));
        manifestParser = inject.Providers.a(ExoPlayerUtilsKt.a);
        inject.Provider2 ttmlProvider = inject.Providers.a(ReaderModule.a);
        subtitleProvider = inject.Providers.a(new ExoFactory(ttmlProvider, 4));
        // mediaSourceFactory depends on subtitleProvider, which wraps the local ttmlProvider, and
        // also on downloadManager.
        mediaSourceFactory = inject.Providers.a(new ComponentFactory(scheduler, subtitleProvider, downloadManager, 28));
        loaderFactory = inject.Providers.a(new SwitchingProvider(contextHolder, playerConfigHolder, 11));
        clockFactory = inject.Providers.a(ClockSupplier.a);
        // The callback is wrapped locally because playerCore is its only consumer.
        inject.Arguments callbackArgs = inject.Arguments.a(callbackParam);
        // playerCore takes eleven provider inputs, so it must follow all of them. It then feeds
        // streamController, the local ads component provider and the player.
        playerCore = inject.Providers.a(new PlayerCoreFactory(contextHolder, sessionManager, scheduler, cacheProvider, trackSelector, manifestParser, subtitleProvider, mediaSourceFactory, loaderFactory, clockFactory, callbackArgs, 1));
        inject.Provider2 tagFactoryProvider = inject.Providers.a(TagFactory.a);
        eventDispatcher = inject.Providers.a(new ComponentFactory(cacheProvider, adaptiveSelector, tagFactoryProvider, 6));
        streamController = inject.Providers.a(new ServiceFactory(scheduler, sessionManager, cacheProvider, playerCore, 12));
        adManager = inject.Providers.a(AdManagerFactory.a);
        surfaceHolder = inject.Providers.a(new SwitchingProvider(contextHolder, cacheProvider, 24));
        inject.Provider2 runtimeProvider = inject.Providers.a(DefaultDescriptors.h);
        qualityRegistry = inject.Providers.a(new ExoFactory(runtimeProvider, 7));
        // renderer needs surfaceHolder and qualityRegistry; qualityRegistry is built from the
        // local runtimeProvider.
        renderer = inject.Providers.a(new RendererFactory(cacheProvider, surfaceHolder, qualityRegistry, 8));
        timerProvider = inject.Providers.a(new ProviderFactory(cacheProvider, 27));
        retryPolicy = inject.Providers.a(new ProviderFactory(cacheProvider, 22));
        errorMapper = inject.Providers.a(DefaultDescriptors.d);
        inject.Provider2 errorHandlerProvider = inject.Providers.a(new ProviderFactory(cacheProvider, 9));
        // sourceLoader gets its error handling from the local errorHandlerProvider, which is
        // derived from cacheProvider.
        sourceLoader = inject.Providers.a(new ServiceFactory(contextHolder, playerConfigHolder, sessionManager, errorHandlerProvider));
        // From here to the player binding the two constructors diverge. In this one, logSink comes
        // from config and positionTracker combines context, cache, logSink, jsonCodec and config.
        logSink = inject.Providers.a(new DependencyFactory(playerConfigHolder, 2));
        jsonCodec = inject.Providers.a(AdTagFactory.a);
        positionTracker = inject.Providers.a(new AdapterFactory(contextHolder, cacheProvider, logSink, jsonCodec, playerConfigHolder, 0));
        // The sdk module is used only in these three bindings, which differ by the trailing
        // integers 2, 1 and 0.
        eventLogger = inject.Providers.a(new FactorySupplier(sdkModuleParam, 2));
        sessionListener = inject.Providers.a(new FactorySupplier(sdkModuleParam, 1));
        sessionTimer = inject.Providers.a(new FactorySupplier(sdkModuleParam, 0));
        inject.Provider2 configHolderProvider = inject.Providers.a(ConfigHolderFactory.a);
        // Here trackerProvider comes from ComponentProvider over the ad manager, context, adaptive
        // selector, cache and config holder. The other constructor binds that same factory call to
        // stateStore instead.
        trackerProvider = inject.Providers.a(new ComponentProvider(adManager, contextHolder, adaptiveSelector, cacheProvider, configHolderProvider, 3));
        stateStore = inject.Providers.a(ClassLoaderAnchor.c);
        // adsComponentProvider receives the ComponentProvider binding in its third slot and
        // ClassLoaderAnchor.c in its fifth. The other constructor puts the same two sources in the
        // same slots under different field names.
        inject.Provider2 adsComponentProvider = inject.Providers.a(new ComponentProvider(scheduler, cacheProvider, trackerProvider, playerCore, stateStore, 4));
        // PlayerFactory receives twenty-three providers in a fixed order. Here slots eighteen to
        // twenty-one are positionTracker, eventLogger, sessionListener and sessionTimer. The other
        // constructor passes logSink, eventLogger, sessionListener and trackerProvider in those
        // slots, so reordering arguments changes which service each slot gets.
        player = inject.Providers.a(new PlayerFactory(playerConfigHolder, networkClient, cacheProvider, sessionManager, adaptiveSelector, downloadManager, playbackController, bandwidthMeter, playerCore, eventDispatcher, streamController, adManager, renderer, timerProvider, retryPolicy, errorMapper, sourceLoader, positionTracker, eventLogger, sessionListener, sessionTimer, adsComponentProvider, dispatcherProvider));
        // The bindings from here on are not inputs to the player; they are created last and
        // reachable only as fields.
        uiBinder = inject.Providers.a(ClassLoaderAnchor.b);
        serviceLauncher = inject.Providers.a(new ExoFactory(contextHolder, 3));
        stateObserver2 = inject.Providers.a(new ExoFactory(storageProvider, 5));
        attributeReader = inject.Providers.a(new DependencyFactory(appModuleParam, contextHolder));
        sourceRegistry = inject.Providers.a(new ComponentFactory(contextHolder, playerConfigHolder, loaderFactory, 13));
        mediaCache = inject.Providers.a(new AndroidFactory(appModuleParam, contextHolder, 0));
        stateObserver = inject.Providers.a(new ProviderFactory(eventDispatcher, 6));
    }
    // The byte parameter only selects this second set of bindings.
    public PlayerComponent3(VmapUtils appModule, VmapUtils sdkModule, Context context, PlayerConfig playerConfig, LicenseKeyHolder licenseKey, PlayerCallback errorHandler, byte dummy) {
        // Matches the first constructor up to sourceLoader. Setting variant to 1 makes getFactory
        // use the other subcomponent code.
        variant = 1;
        self = this;
        playerConfigHolder = inject.Arguments.a(playerConfig);
        contextHolder = inject.Arguments.a(context);
        inject.Provider2 appProvider = inject.Providers.a(new AndroidFactory(appModule, contextHolder, 2));
        networkClient = inject.Providers.a(new AndroidFactory(appModule, appProvider, 1));
        cacheProvider = inject.Providers.a(new ProviderFactory(networkClient, 28));
        clockProvider = inject.Providers.a(CacheWriter.a);
        inject.Provider2 configProvider = inject.Providers.a(new ProviderFactory(playerConfigHolder, 20));
        sessionManager = inject.Providers.a(new SwitchingProvider(clockProvider, configProvider, 26));
        adaptiveSelector = inject.Providers.a(new SwitchingProvider(contextHolder, playerConfigHolder, 21));
        inject.Provider2 storageCtxProvider = inject.Providers.a(new ProviderFactory(contextHolder, 17));
        storageProvider = inject.Providers.a(new ProviderFactory(storageCtxProvider, 16));
        downloadManager = inject.Providers.a(new SwitchingProvider(storageProvider, cacheProvider, 6));
        dispatcherProvider = inject.Providers.a(DefaultDescriptors.e);
        scheduler = inject.Providers.a(new ProviderFactory(dispatcherProvider, 21));
        licenseProvider = inject.Arguments.a(licenseKey);
        analyticsProvider = inject.Providers.a(new ExoFactory(scheduler, 6));
        playbackController = inject.Providers.a(new PlayerComponentProvider(scheduler, cacheProvider, licenseProvider, adaptiveSelector, downloadManager, analyticsProvider));
        bandwidthMeter = inject.Providers.a(new ProviderFactory(sessionManager, 25));
        drmProvider = inject.Providers.a(new ProviderFactory(playerConfigHolder, 12));
        trackSelector = inject.Providers.a(new ComponentFactory(contextHolder, drmProvider, playerConfigHolder, 11));
        manifestParser = inject.Providers.a(ExoPlayerUtilsKt.a);
        inject.Provider2 ttmlProvider = inject.Providers.a(ReaderModule.a);
        subtitleProvider = inject.Providers.a(new ExoFactory(ttmlProvider, 4));
        mediaSourceFactory = inject.Providers.a(new ComponentFactory(scheduler, subtitleProvider, downloadManager, 28));
        loaderFactory = inject.Providers.a(new SwitchingProvider(contextHolder, playerConfigHolder, 11));
        clockFactory = inject.Providers.a(ClockSupplier.a);
        inject.Arguments callbackArgs = inject.Arguments.a(errorHandler);
        playerCore = inject.Providers.a(new PlayerCoreFactory(contextHolder, sessionManager, scheduler, cacheProvider, trackSelector, manifestParser, subtitleProvider, mediaSourceFactory, loaderFactory, clockFactory, callbackArgs, 1));
        inject.Provider2 tagFactoryProvider = inject.Providers.a(TagFactory.a);
        eventDispatcher = inject.Providers.a(new ComponentFactory(cacheProvider, adaptiveSelector, tagFactoryProvider, 6));
        streamController = inject.Providers.a(new ServiceFactory(scheduler, sessionManager, cacheProvider, playerCore, 12));
        adManager = inject.Providers.a(AdManagerFactory.a);
        surfaceHolder = inject.Providers.a(new SwitchingProvider(contextHolder, cacheProvider, 24));
        inject.Provider2 runtimeProvider = inject.Providers.a(DefaultDescriptors.h);
        qualityRegistry = inject.Providers.a(new ExoFactory(runtimeProvider, 7));
        renderer = inject.Providers.a(new RendererFactory(cacheProvider, surfaceHolder, qualityRegistry, 8));
        timerProvider = inject.Providers.a(new ProviderFactory(cacheProvider, 27));
        retryPolicy = inject.Providers.a(new ProviderFactory(cacheProvider, 22));
        errorMapper = inject.Providers.a(DefaultDescriptors.d);
        inject.Provider2 errorHandlerProvider = inject.Providers.a(new ProviderFactory(cacheProvider, 9));
        sourceLoader = inject.Providers.a(new ServiceFactory(contextHolder, playerConfigHolder, sessionManager, errorHandlerProvider));
        // The divergence starts here. logSink is the only binding in this constructor built from
        // the sdk module. jsonCodec takes ClassLoaderAnchor.c, which the first constructor bound
        // to stateStore.
        logSink = inject.Providers.a(new inject.Arguments(sdkModule, 8));
        jsonCodec = inject.Providers.a(ClassLoaderAnchor.c);
        // positionTracker is built only from jsonCodec and the context, so it must follow
        // jsonCodec.
        positionTracker = inject.Providers.a(new CombinedFactory(jsonCodec, contextHolder, 1));
        // eventLogger depends on positionTracker here, unlike the first constructor, so
        // positionTracker has to be assigned first.
        eventLogger = inject.Providers.a(new ServiceFactory(scheduler, sessionManager, cacheProvider, positionTracker, 10));
        sessionListener = inject.Providers.a(new SwitchingProvider(networkClient, cacheProvider, 15));
        sessionTimer = inject.Providers.a(new ProviderFactory(networkClient, 29));
        // listenerComponentProvider is local. It needs sessionTimer, which is built from
        // networkClient, and trackerProvider then combines it with positionTracker.
        inject.Provider2 listenerComponentProvider = inject.Providers.a(new ComponentFactory(sessionManager, cacheProvider, sessionTimer, 23));
        trackerProvider = inject.Providers.a(new SwitchingProvider(positionTracker, listenerComponentProvider, 16));
        inject.Provider2 configHolderProvider = inject.Providers.a(ConfigHolderFactory.a);
        // stateStore receives the ComponentProvider call that the first constructor assigned to
        // trackerProvider.
        stateStore = inject.Providers.a(new ComponentProvider(adManager, contextHolder, adaptiveSelector, cacheProvider, configHolderProvider, 3));
        // The third slot again gets the ComponentProvider binding and the fifth gets
        // ClassLoaderAnchor.c, now held in stateStore and jsonCodec.
        inject.Provider2 adsComponentProvider = inject.Providers.a(new ComponentProvider(scheduler, cacheProvider, stateStore, playerCore, jsonCodec, 4));
        // Slot eighteen receives logSink and slot twenty-one receives trackerProvider, where the
        // first constructor passed positionTracker and sessionTimer.
        player = inject.Providers.a(new PlayerFactory(playerConfigHolder, networkClient, cacheProvider, sessionManager, adaptiveSelector, downloadManager, playbackController, bandwidthMeter, playerCore, eventDispatcher, streamController, adManager, renderer, timerProvider, retryPolicy, errorMapper, sourceLoader, logSink, eventLogger, sessionListener, trackerProvider, adsComponentProvider, dispatcherProvider));
        uiBinder = inject.Providers.a(ClassLoaderAnchor.b);
        serviceLauncher = inject.Providers.a(new ExoFactory(contextHolder, 3));
        stateObserver2 = inject.Providers.a(new ExoFactory(storageProvider, 5));
        attributeReader = inject.Providers.a(new DependencyFactory(appModule, contextHolder));
        sourceRegistry = inject.Providers.a(new ComponentFactory(contextHolder, playerConfigHolder, loaderFactory, 13));
        mediaCache = inject.Providers.a(new AndroidFactory(appModule, contextHolder, 0));
        stateObserver = inject.Providers.a(new ProviderFactory(eventDispatcher, 6));
    }
    /**
     * Creates a new SubcomponentFactory on each call, bound to this component with 25 for variant
     * 0. Any other variant takes the default branch and gets 26.
     */
    @Override
    public final AdManager getFactory() {
        switch (variant) {
            case 0: 
                return new SubcomponentFactory((PlayerComponent3) this.self, 25);
            default: 
                return new SubcomponentFactory((PlayerComponent3) this.self, 26);
        }
    }
    /**
     * Both branches do the same thing: call get on the player provider and cast the result to
     * UiConfigHolder. The cast throws ClassCastException if the bound object is of another type.
     */
    @Override
    public final UiConfigHolder getPlayer() {
        switch (variant) {
            case 0: 
                return (UiConfigHolder)this.player.get();
            default: 
                return (UiConfigHolder)this.player.get();
        }
    }
}
