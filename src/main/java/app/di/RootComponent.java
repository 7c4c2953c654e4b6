/*
 * Builds the application-wide provider graph that PlayerComponent4 reads through its parent field.
 * The constructor wraps the context, PlayerConfig, LicenseKeyHolder and ExoSettings as Arguments,
 * then layers factory providers on them in dependency order. The three VmapUtils scopes feed the
 * module-backed providers, and several fields wrap shared singleton providers instead of
 * factories. The two public methods create an IndexedComponentBuilder over this component and
 * resolve analyticsHub.
 */
package app.di;

import android.content.Context;

import com.bitmovin.player.api.PlayerConfig;

import analytics.backend.MultiAdapter;
import tracking.ClassLoaderAnchor;
import app.builder.IndexedComponentBuilder;
import app.player.state3.CacheWriter;
import app.clock.ClockProvider;
import ads.ComponentProvider;
import app.drm.DrmProvider;
import app.factory.FourDependencyFactory;
import app.factory.ThreeDependencyFactory;
import app.factory.TwoDependencyFactory;
import app.handler.HandlerProvider;
import app.inject.Arguments;
import app.inject.Provider;
import app.inject.Providers;
import app.playback.PlayerComponentProvider;
import app.media.MediaSourceFactory;
import app.metadata.MetadataProvider5;
import app.module.ConfigModuleProvider;
import app.module.ModuleProviderFactory;
import app.module.ModuleSupplier;
import app.module.SingletonProviders;
import app.playback3.LicenseKeyHolder;
import app.player.exo.ExoPlayerUtilsKt;
import app.player.exo.ExoProvider;
import app.player.exo.ExoSettings;
import sources.ProviderFactory;
import app.reading.ReadingProvider;
import app.thread.PlayerThreadProvider;
import app.ui.UiConfigHolder;
import app.fetch.VmapUtils;

// Application-wide dependency graph shared by the player-scoped components.
public final class RootComponent implements PlayerContract {
    public final RootComponent self = this;
    /**
     * Wraps the PlayerConfig. Many providers here read it directly, and so does PlayerComponent4.
     */
    public final Arguments config;
    public final Arguments appContext;
    public final Provider httpClient;
    public final Provider cookieStore;
    public final Provider ioDispatcher;
    public final Provider cacheStore;
    public final Provider networkMonitor;
    public final Provider fileStore;
    public final Provider downloadQueue;
    public final Provider storageKey;
    public final Provider dataCore;
    public final Arguments drmConfig;
    public final Provider licenseCache;
    public final Provider licenseClient;
    public final Provider sourceFactory;
    public final Provider headerProvider;
    public final Provider uriResolver;
    public final Provider clockSource;
    public final Provider encryptionKeys;
    public final Provider manifestLoader;
    public final Provider userAgent;
    public final Provider randomSource;
    public final Provider sourceRegistry;
    public final Provider trackCatalog;
    public final Provider streamFactory;
    public final Provider bandwidthMeter;
    public final Provider connectivity;
    public final Provider retryPolicy;
    public final Provider backoffPolicy;
    public final Provider sessionTimer;
    public final Provider sessionTokens;
    public final Provider sessionLog;
    public final Provider dispatchHub;
    public final Provider appLifecycle;
    public final Provider eventRouter;
    public final Provider analyticsSink;
    public final Provider crashReporter;
    public final Provider adPolicy;
    public final Provider adLoader;
    public final Provider analyticsHub;
    public final Provider playerPool;
    public final Provider mediaLimits;
    public final Provider exoProvider;
    public final Provider pipeline;
    public final Provider scheduler;
    public final Provider timerRegistry;
    public final Provider resourcePool;

    /**
     * Fields are assigned in dependency order. Each final field must be assigned before any later
     * factory reads it, or compilation fails. Locals such as retrofitProvider are reachable
     * afterwards only through the providers built from them.
     */
    public RootComponent(
            VmapUtils scopeA, VmapUtils scopeB, VmapUtils scopeC,
            Context context, PlayerConfig playerConfig,
            LicenseKeyHolder drmConfig, ExoSettings exoSettings) {

        this.config = Arguments.of(playerConfig);
        this.appContext = Arguments.of(context);

        // Local step built from scopeA and the context. Its only consumer is httpClient, which is
        // built from the same scope.
        Provider retrofitProvider = Providers.of(
            new ModuleProviderFactory(scopeA, appContext, 2));
        this.httpClient = Providers.of(
            new ModuleProviderFactory(scopeA, retrofitProvider, 1));

        // Derived from httpClient. It is the most widely shared provider in this graph and is also
        // passed repeatedly by PlayerComponent4.
        this.cookieStore = Providers.of(new MetadataProvider5(httpClient, 28));

        this.ioDispatcher = Providers.of(CacheWriter.instance);

        Provider configObjectInterface = Providers.of(
            new MetadataProvider5(this.config, 20));
        // Combines the shared ioDispatcher instance with a MetadataProvider5 over config;
        // dataCore-independent providers such as sourceFactory and streamFactory build on it.
        this.cacheStore = Providers.of(
            new TwoDependencyFactory(ioDispatcher, configObjectInterface, 26));

        this.networkMonitor = Providers.of(
            new TwoDependencyFactory(appContext, this.config, 21));

        Provider applicationProvider = Providers.of(
            new MetadataProvider5(appContext, 17));
        this.fileStore = Providers.of(
            new MetadataProvider5(applicationProvider, 16));

        this.downloadQueue = Providers.of(
            new TwoDependencyFactory(fileStore, cookieStore, 6));

        this.storageKey = Providers.of(SingletonProviders.storageKeyProvider);

        this.dataCore = Providers.of(new MetadataProvider5(storageKey, 21));

        // The constructor parameter shares this field's name. The bare drmConfig here is the
        // LicenseKeyHolder, and this.drmConfig is the field. licenseClient uses the qualified form
        // to receive the Arguments.
        this.drmConfig = Arguments.of(drmConfig);

        this.licenseCache = Providers.of(new ExoProvider(dataCore, 6));

        // Needs downloadQueue and licenseCache in addition to dataCore, so it must follow both.
        this.licenseClient = Providers.of(
            new PlayerComponentProvider(dataCore, cookieStore, this.drmConfig,
                networkMonitor, downloadQueue, licenseCache));

        this.sourceFactory = Providers.of(
            new MetadataProvider5(cacheStore, 25));

        this.headerProvider = Providers.of(
            new MetadataProvider5(this.config, 12));

        this.uriResolver = Providers.of(
            new ThreeDependencyFactory(appContext, headerProvider, this.config, 11));

        this.clockSource = Providers.of(ExoPlayerUtilsKt.defaultHolder);

        Provider readingProvider = Providers.of(ReadingProvider.instance);
        this.encryptionKeys = Providers.of(
            new ExoProvider(readingProvider, 4));

        this.manifestLoader = Providers.of(
            new ThreeDependencyFactory(dataCore, encryptionKeys, downloadQueue, 28));

        this.userAgent = Providers.of(
            new TwoDependencyFactory(appContext, this.config, 11));

        this.randomSource = Providers.of(PlayerThreadProvider.instance);

        // Despite its local name, this wraps the ExoSettings argument, and sourceRegistry is its
        // only consumer.
        Arguments userAgentProvider = Arguments.of(exoSettings);

        // Takes eleven inputs plus an index. It must follow uriResolver, clockSource,
        // encryptionKeys, manifestLoader, userAgent and randomSource, and streamFactory,
        // adLoader2Provider and analyticsHub all depend on it.
        this.sourceRegistry = Providers.of(
            new MediaSourceFactory(appContext, cacheStore, dataCore, cookieStore,
                uriResolver, clockSource, encryptionKeys, manifestLoader,
                userAgent, randomSource, userAgentProvider, 1));

        Provider clockProvider = Providers.of(ClockProvider.instance);
        this.trackCatalog = Providers.of(
            new ThreeDependencyFactory(cookieStore, networkMonitor, clockProvider, 6));

        this.streamFactory = Providers.of(
            new FourDependencyFactory(dataCore, cacheStore, cookieStore, sourceRegistry, 12));

        this.bandwidthMeter = Providers.of(DrmProvider.instance);

        this.connectivity = Providers.of(
            new TwoDependencyFactory(appContext, cookieStore, 24));

        Provider retryPolicySourceProvider = Providers.of(SingletonProviders.retryPolicyProvider);
        this.retryPolicy = Providers.of(new ExoProvider(retryPolicySourceProvider, 7));

        this.backoffPolicy = Providers.of(new ProviderFactory(cookieStore, connectivity, retryPolicy, 8));

        this.sessionTimer = Providers.of(new MetadataProvider5(cookieStore, 27));

        this.sessionTokens = Providers.of(new MetadataProvider5(cookieStore, 22));

        this.sessionLog = Providers.of(SingletonProviders.sessionLogProvider);

        Provider clockProviderInterface = Providers.of(new MetadataProvider5(cookieStore, 9));
        // Called with four providers and no trailing index, unlike the other FourDependencyFactory
        // uses here.
        this.dispatchHub = Providers.of(
            new FourDependencyFactory(appContext, config, cacheStore, clockProviderInterface));

        // appLifecycle comes from scopeB, while eventRouter, analyticsSink and crashReporter come
        // from scopeC with distinct indices. analyticsSink is also passed to the player built by
        // PlayerComponent4.
        this.appLifecycle = Providers.of(new Arguments(scopeB, 8));
        this.eventRouter = Providers.of(new ModuleSupplier(scopeC, 2));
        this.analyticsSink = Providers.of(new ModuleSupplier(scopeC, 1));
        this.crashReporter = Providers.of(new ModuleSupplier(scopeC, 0));

        Provider handlerProvider = Providers.of(HandlerProvider.instance);
        this.adPolicy = Providers.of(
            new ComponentProvider(bandwidthMeter, appContext, networkMonitor, cookieStore, handlerProvider, 3));

        this.adLoader = Providers.of(ClassLoaderAnchor.adLoaderProvider);

        Provider adLoader2Provider = Providers.of(
            new ComponentProvider(dataCore, cookieStore, adPolicy, sourceRegistry, adLoader, 4));
        // Aggregates twenty-three inputs, so it is built after all of them, including the local
        // adLoader2Provider. getAnalytics casts its get() result to UiConfigHolder.
        this.analyticsHub = Providers.of(
            new MultiAdapter(config, httpClient, cookieStore, cacheStore, networkMonitor,
                downloadQueue, licenseClient, sourceFactory, sourceRegistry, trackCatalog,
                streamFactory, bandwidthMeter, backoffPolicy, sessionTimer, sessionTokens,
                sessionLog, dispatchHub, appLifecycle, eventRouter, analyticsSink, crashReporter,
                adLoader2Provider, storageKey));

        this.playerPool = Providers.of(ClassLoaderAnchor.playerPoolProvider);

        this.mediaLimits = Providers.of(new ExoProvider(appContext, 3));

        this.exoProvider = Providers.of(new ExoProvider(fileStore, 5));

        this.pipeline = Providers.of(
            new ConfigModuleProvider(scopeA, appContext));

        this.scheduler = Providers.of(
            new ThreeDependencyFactory(appContext, config, userAgent, 13));

        this.timerRegistry = Providers.of(
            new ModuleProviderFactory(scopeA, appContext, 0));

        this.resourcePool = Providers.of(
            new MetadataProvider5(trackCatalog, 6));
    }

    @Override
    public final ComponentBuilder getRunner() {
        // Creates a new builder on every call from self and the fixed index 21.
        return new IndexedComponentBuilder(self, 21);
    }

    @Override
    public final UiConfigHolder getAnalytics() {
        // Resolves analyticsHub and casts the result; a ClassCastException follows if that value
        // is not a UiConfigHolder.
        return (UiConfigHolder) analyticsHub.get();
    }
}
