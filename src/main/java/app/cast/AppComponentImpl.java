/*
 * Application-wide dependency graph. The constructor wraps ServiceFactory ids 0 to 31 in
 * providers, building id 10 twice from one factory, and then copies those providers into named
 * alias fields. The static create methods and the instance accessors build objects on demand from
 * the providers, so most calls return new wrapper objects around whatever the providers yield.
 * Public accessors such as getCacheStore, getRepository and playbackAssistedFactory forward to
 * builders like appPreferences, appConfigRepository, cacheStoreWithSource and hlsWrapper, which
 * read the providers in turn.
 */
package app.cast;

import account.AccountRepository;

import app.content3.AnalyticsTracker;

import app.account.AppRepository;
import app.config.coroutines.ConfigRepository;
import app.prefs.AppConfigRepository;
import app.prefs.AppPreferences;

import app1001.common.data.local.LocalDatabase;
import app1001.common.data.local.datasource.LocalDataSourceImpl;
import app1001.common.data.local.di.LocalModule_Companion_ProvideLocalAssetDaoFactory;
import app1001.common.data.local.di.LocalModule_Companion_ProvideRecommendationDaoFactory;
import app1001.common.data.local.mapper.LocalAssetMapper;

import app.ui.support.CacheStore;

import androidx.datastore.core.DataStore;

import component.GeneratedComponentManager;

import dagger.internal.Preconditions;

import factories.ViewModelEntryPoint;

import kotlinx.coroutines.CoroutineDispatcher;

import manager.ComponentBuilder;

import app.hls.HlsDataSourceWrapper;

import modules.ApplicationModule;

import provider.Provider2;
import provider.Providers;

import app.asset.ContentRepository;
import app.asset.SubscriptionRepository;

import base.BaseComponentHolder;

import app.content.details.AccountActions;
import app.content.details.AccountFacade;
import usecase.ConfigObserver;
import app.content.details.ContentAssetObserver;
import app.content.details.ContentDetailsFlows;
import app.content.details.ContentDetailsRepository;
import app.content.details.RepositoryCallRouter;
import app.mika.mapper.AssetMapper;
import entrypoints.PlaybackFactoryEntryPoint;
import playback.PlaybackAssistedFactory;

public final class AppComponentImpl implements ComponentBuilder, GeneratedComponentManager, ComponentMarker, ViewModelEntryPoint, PlaybackFactoryEntryPoint {
    /**
     * Source of the Application read by hlsWrapper; the same object is also stored as
     * applicationContextModule.
     */
    public final ApplicationModule module;
    /**
     * Also exposed as networkState; BaseMobileApplication reads it as the ApplicationObserver
     * during its first onCreate.
     */
    public final Provider2 provider0;
    /**
     * Assigned in a field initializer, so it is set before the constructor body runs.
     */
    public final AppComponentImpl self = this;
    public final Provider2 provider1;
    public final Provider2 provider2;
    public final Provider2 provider3;
    public final Provider2 provider4;
    public final Provider2 provider5;
    public final Provider2 provider6;
    public final Provider2 provider7;
    public final Provider2 provider8;
    public final Provider2 provider9;
    public final Provider2 provider10;
    public final Provider2 provider11;
    public final Provider2 provider12;
    public final Provider2 provider13;
    public final Provider2 provider14;
    public final Provider2 provider15;
    /**
     * Kept as a field so that both id-10 providers, assigned at different points in the
     * constructor, are built from one object.
     */
    public final ServiceFactory serviceFactory10;
    /**
     * Read by cacheStoreWithSource and subscriptionRepository, whereas playbackAssistedFactory
     * reads provider10.
     */
    public final Provider2 provider10Copy;
    public final Provider2 provider16;
    public final Provider2 provider17;
    public final Provider2 provider18;
    public final Provider2 provider19;
    public final Provider2 provider20;
    public final Provider2 provider21;
    public final Provider2 provider22;
    public final Provider2 provider23;
    public final Provider2 provider24;
    public final Provider2 provider25;
    public final Provider2 provider26;
    public final Provider2 provider27;
    public final Provider2 provider28;
    public final Provider2 provider29;
    public final Provider2 provider30;
    public final Provider2 provider31;
    public final ApplicationModule applicationContextModule;
    /**
     * None of the fields from here down builds a provider of its own; each is given one of the
     * numbered providers in the constructor, so several names can share one provider, e.g.
     * provider23 under contentRepository, carouselRepository and carouselRepositoryProvider.
     */
    public final Provider2 networkState;
    public final Provider2 preferencesDataStoreProvider;
    public final Provider2 pipelineHeadProvider;
    public final Provider2 pipelineStageProvider;
    public final Provider2 pipelineRootProvider;
    public final Provider2 accountRepositoryProvider;
    public final Provider2 accountRepository;
    public final Provider2 userDataRepositoryProvider;
    public final Provider2 cachedUserDataRepositoryProvider;
    public final Provider2 userProfileMapperProvider;
    public final Provider2 userAccountMapperProvider;
    public final Provider2 userSettingsMapperProvider;
    public final Provider2 userCacheProvider;
    public final Provider2 appStateHolderProvider;
    public final Provider2 authTokenManager2;
    public final Provider2 deviceInfo;
    public final Provider2 deviceTypeProvider;
    public final Provider2 deviceType;
    public final Provider2 appInfo;
    public final Provider2 stringTemplates;
    public final Provider2 contentRatingController;
    public final Provider2 contentRepository;
    public final Provider2 carouselRepository;
    public final Provider2 carouselRepositoryProvider;
    public final Provider2 preferences;
    public final Provider2 coroutineScopeProvider;
    public final Provider2 assetMapperProvider;
    public final Provider2 mediaAssetMapperProvider;
    public final Provider2 connectivityManagerRef;
    public final Provider2 localAnalyticsDataSourceHelper;
    public final Provider2 topNavigationMenuMapper;
    public final Provider2 subNavigationMapper;
    public final Provider2 vpnNetworkMonitor;

    /**
     * Builds every numbered provider before any alias is set; the numbers are assigned out of
     * order, but Java requires each final field to be assigned exactly once.
     */
    public AppComponentImpl(ApplicationModule module) {
        this.module = module;
        // Most ids go through Providers.cached, while ids 9, 10 (both fields) and 22 to 31 go
        // through Providers.create.
        this.provider1 = Providers.cached(new ServiceFactory(this, 1, 1));
        this.provider2 = Providers.cached(new ServiceFactory(this, 2, 1));
        this.provider3 = Providers.cached(new ServiceFactory(this, 3, 1));
        this.provider4 = Providers.cached(new ServiceFactory(this, 4, 1));
        this.provider7 = Providers.cached(new ServiceFactory(this, 7, 1));
        this.provider6 = Providers.cached(new ServiceFactory(this, 6, 1));
        this.provider5 = Providers.cached(new ServiceFactory(this, 5, 1));
        this.provider8 = Providers.cached(new ServiceFactory(this, 8, 1));
        this.provider11 = Providers.cached(new ServiceFactory(this, 11, 1));
        this.provider12 = Providers.cached(new ServiceFactory(this, 12, 1));
        this.provider13 = Providers.cached(new ServiceFactory(this, 13, 1));
        this.provider14 = Providers.cached(new ServiceFactory(this, 14, 1));
        this.provider15 = Providers.cached(new ServiceFactory(this, 15, 1));
        // Both providers share the same service factory
        this.serviceFactory10 = new ServiceFactory(this, 10, 1);
        this.provider10 = Providers.create(serviceFactory10);
        this.provider16 = Providers.cached(new ServiceFactory(this, 16, 1));
        this.provider17 = Providers.cached(new ServiceFactory(this, 17, 1));
        this.provider10Copy = Providers.create(serviceFactory10);
        this.provider9 = Providers.create(new ServiceFactory(this, 9, 1));
        this.provider0 = Providers.cached(new ServiceFactory(this, 0, 1));
        this.provider19 = Providers.cached(new ServiceFactory(this, 19, 1));
        this.provider18 = Providers.cached(new ServiceFactory(this, 18, 1));
        this.provider20 = Providers.cached(new ServiceFactory(this, 20, 1));
        this.provider21 = Providers.cached(new ServiceFactory(this, 21, 1));
        this.provider22 = Providers.create(new ServiceFactory(this, 22, 1));
        this.provider24 = Providers.create(new ServiceFactory(this, 24, 1));
        this.provider25 = Providers.create(new ServiceFactory(this, 25, 1));
        this.provider26 = Providers.create(new ServiceFactory(this, 26, 1));
        this.provider23 = Providers.create(new ServiceFactory(this, 23, 1));
        this.provider27 = Providers.create(new ServiceFactory(this, 27, 1));
        this.provider28 = Providers.create(new ServiceFactory(this, 28, 1));
        this.provider29 = Providers.create(new ServiceFactory(this, 29, 1));
        this.provider30 = Providers.create(new ServiceFactory(this, 30, 1));
        this.provider31 = Providers.create(new ServiceFactory(this, 31, 1));
        // The same providers under the names their users read them by.
        this.applicationContextModule = module;
        // Java rejects reading a blank final field by simple name before it is definitely
        // assigned, so these copies must stay below the provider assignments.
        this.networkState = provider0;
        this.preferencesDataStoreProvider = provider4;
        this.pipelineHeadProvider = provider5;
        this.pipelineStageProvider = provider6;
        this.pipelineRootProvider = provider7;
        this.accountRepositoryProvider = provider9;
        // provider9 backs both account names, and createAccountActions, createAccountActionsAlt
        // and createAccountFacade read it too.
        this.accountRepository = provider9;
        this.userDataRepositoryProvider = provider10;
        this.cachedUserDataRepositoryProvider = provider10Copy;
        this.userProfileMapperProvider = provider11;
        this.userAccountMapperProvider = provider12;
        this.userSettingsMapperProvider = provider13;
        this.userCacheProvider = provider14;
        this.appStateHolderProvider = provider15;
        // provider15 is shared by appStateHolderProvider and authTokenManager2.
        this.authTokenManager2 = provider15;
        this.deviceInfo = provider18;
        this.deviceTypeProvider = provider19;
        // provider19 is shared by deviceTypeProvider and deviceType, just as provider4 is shared
        // by preferencesDataStoreProvider and preferences.
        this.deviceType = provider19;
        this.appInfo = provider20;
        this.stringTemplates = provider21;
        this.contentRatingController = provider22;
        this.contentRepository = provider23;
        this.carouselRepository = provider23;
        this.carouselRepositoryProvider = provider23;
        this.preferences = provider4;
        this.coroutineScopeProvider = provider24;
        this.assetMapperProvider = provider25;
        this.mediaAssetMapperProvider = provider26;
        this.connectivityManagerRef = provider27;
        this.localAnalyticsDataSourceHelper = provider28;
        this.topNavigationMenuMapper = provider29;
        this.subNavigationMapper = provider30;
        this.vpnNetworkMonitor = provider31;
    }

    /**
     * Builds a new ConfigObserver on each call, from the provider5 repository plus a freshly built
     * AppConfigRepository; remoteConfigRouter forwards here.
     */
    public static ConfigObserver configObserver(AppComponentImpl appComponent) {
        return new ConfigObserver(appComponent.configRepository(), appComponent.appConfigRepository());
    }

    /**
     * Each call builds a new SubscriptionRepository as well as a new router around it, passing 2
     * as the second argument.
     */
    public static RepositoryCallRouter createRepositoryCallRouter(AppComponentImpl appComponent) {
        return new RepositoryCallRouter(appComponent.subscriptionRepository(), 2);
    }

    /**
     * Reads provider23, the provider behind contentRepository and both carousel names.
     */
    public static ContentAssetObserver createContentAssetObserver(AppComponentImpl appComponent) {
        return new ContentAssetObserver((ContentRepository) appComponent.provider23.get(), 1);
    }

    /**
     * createAccountActions and createAccountActionsAlt build the same type over the same provider9
     * repository and differ only in the int argument: 1 here, 3 there.
     */
    public static AccountActions createAccountActions(AppComponentImpl appComponent) {
        return new AccountActions((AccountRepository) appComponent.provider9.get(), 1);
    }

    /**
     * Passes 6; playbackAssistedFactory reaches this through accountFacade(this) when it builds
     * its AssetMapper.
     */
    public static AccountFacade createAccountFacade(AppComponentImpl appComponent) {
        return new AccountFacade((AccountRepository) appComponent.provider9.get(), 6);
    }

    /**
     * The forwarding statics below add no logic of their own; each returns a new object because
     * its target builds one.
     */
    public static AccountFacade accountFacade(AppComponentImpl appComponent) {
        return createAccountFacade(appComponent);
    }

    public static AccountActions accountActions(AppComponentImpl appComponent) {
        return createAccountActions(appComponent);
    }

    public static AccountActions accountActionsAlt(AppComponentImpl appComponent) {
        return createAccountActionsAlt(appComponent);
    }

    public static RepositoryCallRouter repositoryCallRouter(AppComponentImpl appComponent) {
        return createRepositoryCallRouter(appComponent);
    }

    public static ConfigObserver remoteConfigRouter(AppComponentImpl appComponent) {
        return configObserver(appComponent);
    }

    /**
     * Same path as getSecondaryCacheStore: both return the CacheStore backed by the local data
     * source, unlike getCacheStore.
     */
    public final CacheStore cacheStoreAlt() {
        return cacheStoreWithSource();
    }

    public final HlsDataSourceWrapper hlsDataSourceWrapper() {
        return hlsWrapper();
    }

    /**
     * Returns what provider6 yields, the provider also exposed as pipelineStageProvider; the cast
     * throws ClassCastException if that object has another type.
     */
    public final ContentDetailsRepository contentDetailsRepository() {
        return (ContentDetailsRepository) provider6.get();
    }

    /**
     * Returns the CacheStore built from preferences only, not the one backed by the local data
     * source.
     */
    public final CacheStore getCacheStore() {
        return cacheStore();
    }

    public final CacheStore getSecondaryCacheStore() {
        return cacheStoreWithSource();
    }

    public final ConfigRepository getConfigRepository() {
        return configRepository();
    }

    public final ContentDetailsFlows getContentDetailsFlows() {
        return contentDetailsFlows();
    }

    public final AnalyticsTracker getAnalyticsTracker() {
        return analyticsTracker();
    }

    public final AppPreferences getPreferences() {
        return appPreferences();
    }

    public final SubscriptionRepository getRepository() {
        return subscriptionRepository();
    }

    /**
     * Same as createAccountActions except that 3 is passed as the second argument.
     */
    public static AccountActions createAccountActionsAlt(AppComponentImpl appComponent) {
        return new AccountActions((AccountRepository) appComponent.provider9.get(), 3);
    }

    /**
     * The one configuration repository (provider5): it keeps the configuration it loaded for every
     * screen.
     */
    public final ConfigRepository configRepository() {
        // provider5 is the same provider exposed as pipelineHeadProvider.
        return (ConfigRepository) provider5.get();
    }

    /**
     * Each call builds a new AppPreferences, and a new CacheStore around it, over provider4's data
     * store.
     */
    public final CacheStore cacheStore() {
        return new CacheStore(appPreferences());
    }

    /**
     * Each call builds a new AppConfigRepository; only the static dispatcher and the three data
     * stores from the providers come from outside.
     */
    public final AppConfigRepository appConfigRepository() {
        CoroutineDispatcher scope = BaseComponentHolder.instance;
        // Dagger's check throws NullPointerException if the static dispatcher is null, before any
        // data store is fetched.
        Preconditions.checkNotNullFromProvides(scope);
        DataStore appConfigPreferencesStore = (DataStore) provider1.get();
        DataStore configPreferencesStore = (DataStore) provider2.get();
        DataStore dictionaryPreferencesStore = (DataStore) provider3.get();
        // The stores go in provider1, provider2, provider3 order, after the dispatcher.
        return new AppConfigRepository(scope, appConfigPreferencesStore, configPreferencesStore, dictionaryPreferencesStore);
    }

    public final AnalyticsTracker analyticsTracker() {
        // Passes 4 as the second argument and takes the content repository from provider23.
        return new AnalyticsTracker((ContentRepository) provider23.get(), 4);
    }

    public final ContentDetailsFlows contentDetailsFlows() {
        // Combines a newly built local-source CacheStore, provider23's repository and a newly
        // built double-wrapped HLS wrapper, with 1 as the last argument.
        return new ContentDetailsFlows(cacheStoreWithSource(), (ContentRepository) provider23.get(), hlsWrapper(), 1);
    }

    /**
     * Each call builds a new LocalDataSourceImpl, and through it a new AppConfigRepository; the
     * user data repository comes from provider10Copy.
     */
    public final CacheStore cacheStoreWithSource() {
        LocalDataSourceImpl source = localDataSource();
        AppRepository userDataRepository = (AppRepository) provider10Copy.get();
        return new CacheStore(source, userDataRepository);
    }

    public final LocalDataSourceImpl localDataSource() {
        // Both DAOs come from the provider16 database, fetched once per DAO; the mapper comes from
        // provider17 and the config repository is built anew.
        return new LocalDataSourceImpl(LocalModule_Companion_ProvideLocalAssetDaoFactory.provideLocalAssetDao((LocalDatabase) provider16.get()),
                LocalModule_Companion_ProvideRecommendationDaoFactory.provideRecommendationDao((LocalDatabase) provider16.get()),
                (LocalAssetMapper) provider17.get(), appConfigRepository());
    }

    public final HlsDataSourceWrapper hlsWrapper() {
        // Reads the Application from the module and fails with NullPointerException if it is null,
        // then wraps it twice: first directly, then that wrapper inside a second one with 26.
        BaseMobileApplication app = module.application;
        Preconditions.checkNotNullFromProvides(app);
        HlsDataSourceWrapper wrapper = new HlsDataSourceWrapper(app);
        HlsDataSourceWrapper hlsDataSourceWrapper = new HlsDataSourceWrapper(wrapper, 26);
        return hlsDataSourceWrapper;
    }

    public final SubscriptionRepository subscriptionRepository() {
        // Repeated calls get the repository from provider10Copy but a new AppPreferences wrapper
        // each time.
        AppRepository userDataRepository = (AppRepository) provider10Copy.get();
        AppPreferences appPreferences = appPreferences();
        return new SubscriptionRepository(userDataRepository, appPreferences);
    }

    /**
     * cacheStore, subscriptionRepository and getPreferences all turn provider4's data store into
     * AppPreferences through here.
     */
    public final AppPreferences appPreferences() {
        DataStore preferencesStore = (DataStore) provider4.get();
        return new AppPreferences(preferencesStore);
    }

    @Override
    public final PlaybackAssistedFactory playbackAssistedFactory() {
        // Reads provider10 rather than the provider10Copy used elsewhere; the AssetMapper gets a
        // fresh AppConfigRepository and an AccountFacade built with 6, and the local data source
        // comes from the provider23 repository via contentRepository.
        return new PlaybackAssistedFactory((AppRepository) provider10.get(), new AssetMapper(appConfigRepository(), accountFacade(this)), ((app.asset.ContentRepository) contentRepository.get()).getLocalDataSource());
    }

}
