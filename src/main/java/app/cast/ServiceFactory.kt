package app.cast

import android.net.ConnectivityManager
import android.os.Build
import android.provider.Settings
import android.webkit.WebSettings
import app.account.AccountRepository
import app.asset.ContentRepository
import app.asset.SessionRepositoryImpl
import app.asset.SubscriptionRepository
import app.cms.assets.CmsAssetsRepository
import app.cms.mapper.AssetMapper
import app.content.ContentService
import app.content.details.AccountFacade
import app.content.details.ContentRatingController
import app.content.details.RepositoryCallRouter
import app.datasource.HlsDataSourceWrapper
import app.datastore.ProfileSerializer
import app.datastore.SessionSerializer
import app.datastore.SettingsSerializer
import app.datastore.defaults.ProfileDefaults
import app.datastore.defaults.SessionDefaults
import app.datastore.defaults.SettingsDefaults
import app.di.DispatcherProvider
import app.localization.StringTemplates
import app.media.MediaAssetMapper
import app.navigation.menu.NavigationMenuHelper
import app.navigation.menu.TopNavigationMenuMapper
import app.network.connectivity.ConnectivityManagerRef
import app.network.connectivity.VpnNetworkMonitor
import app.pipeline.PipelineEntry
import app.pipeline.PipelineHead
import app.pipeline.PipelineRoot
import app.pipeline.PipelineStage
import app.prefs.SessionPreferences
import app.state.AppStateHolder
import app.account.UserDataRepository
import app.user.cache.UserCache
import app.user.mapper.UserAccountMapper
import app.user.mapper.UserProfileMapper
import app.user.mapper.UserSettingsMapper
import app1001.common.data.local.datasource.LocalAnalyticsDataSourceHelperImpl
import app1001.common.data.local.datasource.LocalUserAuthDataSourceImpl
import app1001.common.data.local.di.LocalModule_Companion_ProvideLocalDatabaseFactory
import app1001.common.data.local.mapper.LocalAssetMapper
import app1001.common.domain.model.device.AppInfo
import app1001.common.domain.model.device.DeviceInfo
import app1001.common.domain.model.device.DeviceType
import java.util.UUID
import mobile.app.R

/**
 * Kind 0 hands out the factories, any other kind builds the bound instance for [index].
 */
class ServiceFactory(
    val appComponentImpl: AppComponentImpl,
    val index: Int,
    val kind: Int
) : dagger.internal.Provider<Any?> {

    /**
     * Kind 0 returns factory objects, or a new DispatcherProvider, for index 0 to 7; any other
     * kind builds the instance bound to index 0 to 31. An index outside either range throws
     * AssertionError with that index.
     */
    override fun get(): Any? {
        when (kind) {
            0 -> {
                return when (index) {
                    0 -> ComponentFactoryA(this)
                    1 -> ComponentFactoryB(this)
                    2 -> ComponentFactoryC(this)
                    3 -> ComponentFactoryD(this)
                    4 -> ComponentFactoryE(this)
                    5 -> ComponentFactoryF(this)
                    6 -> DispatcherProvider()
                    7 -> ComponentFactoryG(this)
                    else -> throw AssertionError(index)
                }
            }
            else -> {
                return when (index) {
                    0 -> ContentService(AppComponentImpl.contentDetailsRepository(appComponentImpl))
                    1 -> {
                        val context = appComponentImpl.applicationContextModule.context
                        // Each context or dispatcher is passed through o2.c_2.A before use; the
                        // same pattern repeats in every branch below.
                        o2.c_2.A(context)
                        val dispatcher = we.S_2.c
                        o2.c_2.A(dispatcher)
                        val serializer = SessionSerializer
                        val fallback = SessionDefaults.corruptionFallback
                        // Cases 1, 2 and 3 each build a file-backed store with their own
                        // serializer and corruption fallback. The number given to R1.a_2 sets
                        // which file is used, so no two stores may share one.
                        P1.i_2.a(
                            serializer, Q1.a_2(0, fallback), we.J_2.c(dispatcher.plus(we.J_2.f())),
                            R1.a_2(context, 1)
                        )
                    }
                    2 -> {
                        val context = appComponentImpl.applicationContextModule.context
                        o2.c_2.A(context)
                        val dispatcher = we.S_2.c
                        o2.c_2.A(dispatcher)
                        val serializer = SettingsSerializer
                        val fallback = SettingsDefaults.corruptionFallback
                        P1.i_2.a(
                            serializer, Q1.a_2(0, fallback), we.J_2.c(dispatcher.plus(we.J_2.f())),
                            R1.a_2(context, 2)
                        )
                    }
                    3 -> {
                        val context = appComponentImpl.applicationContextModule.context
                        o2.c_2.A(context)
                        val dispatcher = we.S_2.c
                        o2.c_2.A(dispatcher)
                        val serializer = ProfileSerializer
                        val fallback = ProfileDefaults.corruptionFallback
                        P1.i_2.a(
                            serializer, Q1.a_2(0, fallback), we.J_2.c(dispatcher.plus(we.J_2.f())),
                            R1.a_2(context, 3)
                        )
                    }
                    4 -> {
                        val context = appComponentImpl.applicationContextModule.context
                        o2.c_2.A(context)
                        val dispatcher = we.S_2.c
                        o2.c_2.A(dispatcher)
                        val fallback = ProfileDefaults.preferencesFallback
                        // Case 4 builds a preferences store: a corruption fallback, a migration
                        // that runs through the filter and the check from H9.E_2, and file number
                        // 4.
                        val corruptionHandler = Q1.a_2(0, fallback)
                        val keysToMigrate = S1.k_2.a
                        val migrationFilter = S1.j_2(keysToMigrate, null)
                        val shouldRunMigration = H9.E_2(3, 2, null)
                        val migrationKeys = R1.e_2.a
                        val migrations = app.ui.compose.I_2.L(R1.d_2(context, migrationKeys, migrationFilter, shouldRunMigration))
                        val scope = we.J_2.c(dispatcher.plus(we.J_2.f()))
                        val produceFile = R1.a_2(context, 4)
                        val serializer = T1.j_2.a
                        // The file producer is wrapped by Af.p, and the migrations are wrapped by
                        // P1.d_2 before the store is built.
                        val producePath = Af.p(produceFile, 3)
                        val wrappedMigrations = app.ui.compose.I_2.L(P1.d_2(migrations, null))
                        val dataStore = P1.H_2(producePath, serializer, wrappedMigrations, corruptionHandler, scope)
                        T1.d_2(dataStore)
                    }
                    // Cases 5 to 8 build a chain: entry takes head, head takes stage, stage takes
                    // root. Each stage is resolved through the component's provider, so those
                    // providers must not depend back on this chain.
                    5 -> PipelineHead(appComponentImpl.pipelineStageProvider.get() as PipelineStage)
                    6 -> PipelineStage(appComponentImpl.pipelineRootProvider.get() as PipelineRoot)
                    7 -> PipelineRoot()
                    8 -> PipelineEntry(appComponentImpl.pipelineHeadProvider.get() as PipelineHead)
                    9 -> {
                        // This case asks for both userDataRepositoryProvider and
                        // cachedUserDataRepositoryProvider; both go into SessionRepositoryImpl as
                        // separate arguments.
                        val userDataRepository = appComponentImpl.userDataRepositoryProvider.get() as UserDataRepository
                        val appStateHolder = appComponentImpl.appStateHolderProvider.get() as AppStateHolder
                        val localDataSource = appComponentImpl.localDataSource()
                        val cachedUserDataRepository =
                            appComponentImpl.cachedUserDataRepositoryProvider.get() as UserDataRepository
                        val appPreferences = appComponentImpl.appPreferences()
                        val subscriptionRepository: SubscriptionRepository = appComponentImpl.subscriptionRepository()
                        // RepositoryCallRouter is picked by its second argument, 2 here; the same
                        // class is built with other numbers elsewhere.
                        val router = RepositoryCallRouter(subscriptionRepository, 2)
                        val context = appComponentImpl.applicationContextModule.context
                        o2.c_2.A(context)
                        SessionRepositoryImpl(
                            userDataRepository, appStateHolder, localDataSource, cachedUserDataRepository,
                            appPreferences, router, context
                        )
                    }
                    10 -> {
                        val dispatcher = we.S_2.c
                        o2.c_2.A(dispatcher)
                        val profileMapper = appComponentImpl.userProfileMapperProvider.get() as UserProfileMapper
                        val accountMapper = appComponentImpl.userAccountMapperProvider.get() as UserAccountMapper
                        val settingsMapper = appComponentImpl.userSettingsMapperProvider.get() as UserSettingsMapper
                        val appConfigRepository = appComponentImpl.appConfigRepository()
                        val userCache = appComponentImpl.userCacheProvider.get() as UserCache
                        val appPreferences = appComponentImpl.appPreferences()
                        val appStateHolder = appComponentImpl.appStateHolderProvider.get() as AppStateHolder
                        // This appPreferences() call discards its result, so it only matters for
                        // any side effect of the call.
                        appComponentImpl.appPreferences()
                        val dispatcherProvider = DispatcherProvider()
                        // Case 10 builds a new UserDataRepository on every get, with its own new
                        // DispatcherProvider.
                        UserDataRepository(
                            dispatcher, profileMapper, accountMapper, settingsMapper, appConfigRepository,
                            userCache, appPreferences, appStateHolder, dispatcherProvider
                        )
                    }
                    11 -> UserProfileMapper()
                    12 -> UserAccountMapper()
                    13 -> UserSettingsMapper()
                    14 -> UserCache()
                    15 -> {
                        val context = appComponentImpl.applicationContextModule.context
                        o2.c_2.A(context)
                        LocalUserAuthDataSourceImpl(context, appComponentImpl.appPreferences())
                    }
                    16 -> {
                        val context = appComponentImpl.applicationContextModule.context
                        o2.c_2.A(context)
                        LocalModule_Companion_ProvideLocalDatabaseFactory.provideLocalDatabase(context)
                    }
                    17 -> LocalAssetMapper()
                    18 -> {
                        val context = appComponentImpl.applicationContextModule.context
                        o2.c_2.A(context)
                        val type = appComponentImpl.deviceTypeProvider.get() as DeviceType
                        val manufacturer: String = Build.MANUFACTURER
                        val model: String = Build.MODEL
                        val release: String = Build.VERSION.RELEASE
                        val sdkVersion = Build.VERSION.SDK_INT.toString()
                        // Settings.Secure.getString may return null, and toByteArray would then
                        // fail on it.
                        val androidId: String = Settings.Secure.getString(context.contentResolver, "android_id")
                        val bytes = androidId.toByteArray(re.b_2.a)
                        // deviceId is a name-based (version 3) UUID taken from the android_id
                        // bytes, so the same android_id always gives the same deviceId. The raw
                        // android_id is also passed on separately.
                        val deviceId = UUID.nameUUIDFromBytes(bytes).toString()
                        val rawAndroidId: String = Settings.Secure.getString(context.contentResolver, "android_id")
                        // Only DeviceType.Tv maps to "androidtv"; every other type maps to
                        // "android".
                        val platform = when (type) {
                            DeviceType.Tv -> "androidtv"
                            else -> "android"
                        }
                        val displayMetrics = context.resources.displayMetrics
                        // Resolution is width by height in pixels, for example "1080x2400".
                        val resolution = "${displayMetrics.widthPixels}x${displayMetrics.heightPixels}"
                        // getDefaultUserAgent can throw, for example when WebView is not
                        // available. In that case, or when it returns null, the user agent becomes
                        // "non".
                        val defaultUserAgent = runCatching { WebSettings.getDefaultUserAgent(context) }.getOrNull()
                        val userAgent = defaultUserAgent ?: "non"
                        val brand: String = Build.BRAND
                        DeviceInfo(
                            manufacturer, model, "Android", release, sdkVersion, deviceId, rawAndroidId,
                            platform, type, resolution, userAgent, brand
                        )
                    }
                    19 -> {
                        val context = appComponentImpl.applicationContextModule.context
                        o2.c_2.A(context)
                        val string: String = context.getString(R.string.device_type)
                        // The device type comes from a string resource, so it can differ between
                        // build variants.
                        val deviceType = DeviceType.Companion.fromString(string)
                        o2.c_2.A(deviceType)
                        deviceType
                    }
                    20 -> {
                        val context = appComponentImpl.applicationContextModule.context
                        o2.c_2.A(context)
                        val appName: String = context.getString(2131951678)
                        val versionName = context.packageManager.getPackageInfo(context.packageName, 0).versionName
                        // versionName can be null; "unknown" is used in that case.
                        val version = versionName ?: "unknown"
                        val packageName: String = context.packageName
                        AppInfo(appName, version, packageName)
                    }
                    21 -> {
                        val context = appComponentImpl.applicationContextModule.context
                        o2.c_2.A(context)
                        StringTemplates(context)
                    }
                    22 -> {
                        val context = appComponentImpl.applicationContextModule.context
                        o2.c_2.A(context)
                        val dispatcher = we.S_2.c
                        o2.c_2.A(dispatcher)
                        val profileMapper = appComponentImpl.userProfileMapperProvider.get() as UserProfileMapper
                        val accountMapper = appComponentImpl.userAccountMapperProvider.get() as UserAccountMapper
                        val settingsMapper = appComponentImpl.userSettingsMapperProvider.get() as UserSettingsMapper
                        val appConfigRepository = appComponentImpl.appConfigRepository()
                        val userCache = appComponentImpl.userCacheProvider.get() as UserCache
                        val appPreferences = appComponentImpl.appPreferences()
                        val appStateHolder = appComponentImpl.appStateHolderProvider.get() as AppStateHolder
                        appComponentImpl.appPreferences()
                        val dispatcherProvider = DispatcherProvider()
                        // Case 22 builds its own UserDataRepository the same way case 10 does, not
                        // through userDataRepositoryProvider, so ContentRatingController does not
                        // share that instance.
                        val userDataRepository = UserDataRepository(
                            dispatcher, profileMapper, accountMapper, settingsMapper, appConfigRepository,
                            userCache, appPreferences, appStateHolder, dispatcherProvider
                        )
                        ContentRatingController(context, userDataRepository)
                    }
                    23 -> {
                        val scope = appComponentImpl.coroutineScopeProvider.get() as we.H_2
                        val dispatcher = we.S_2.c
                        o2.c_2.A(dispatcher)
                        val userDataRepository =
                            appComponentImpl.cachedUserDataRepositoryProvider.get() as UserDataRepository
                        val localDataSource = appComponentImpl.localDataSource()
                        val dataStore = appComponentImpl.preferencesDataStoreProvider.get() as P1.h_2
                        val sessionPreferences = SessionPreferences(dataStore)
                        // The HLS source wrapper reads session preferences from the shared
                        // preferences store that preferencesDataStoreProvider hands out; 2 picks
                        // how the wrapper behaves.
                        val hlsDataSource = HlsDataSourceWrapper(sessionPreferences, 2)
                        val appPreferences = appComponentImpl.appPreferences()
                        val assetMapper = appComponentImpl.assetMapperProvider.get() as AssetMapper
                        val mediaAssetMapper = appComponentImpl.mediaAssetMapperProvider.get() as MediaAssetMapper
                        val appStateHolder = appComponentImpl.appStateHolderProvider.get() as AppStateHolder
                        val appConfigRepository = appComponentImpl.appConfigRepository()
                        appComponentImpl.appPreferences()
                        val dispatcherProvider = DispatcherProvider()
                        // CmsAssetsRepository is built inline for this ContentRepository only and
                        // is not shared with others.
                        val assetsRepository = CmsAssetsRepository(
                            dispatcher, hlsDataSource, appPreferences, assetMapper, mediaAssetMapper,
                            appStateHolder, appConfigRepository, dispatcherProvider
                        )
                        val accountRepository = appComponentImpl.accountRepositoryProvider.get() as AccountRepository
                        val contentAppStateHolder = appComponentImpl.appStateHolderProvider.get() as AppStateHolder
                        val contentAppConfigRepository = appComponentImpl.appConfigRepository()
                        ContentRepository(
                            scope, dispatcher, userDataRepository, localDataSource, assetsRepository,
                            accountRepository, contentAppStateHolder, contentAppConfigRepository
                        )
                    }
                    24 -> {
                        // Case 24 uses dispatcher we.S_2.a rather than we.S_2.c, combined with a
                        // new we.J_2.f() into one app-wide scope.
                        val dispatcher = we.S_2.a
                        o2.c_2.A(dispatcher)
                        we.J_2.c(f4.a_2.a0(we.J_2.f(), dispatcher))
                    }
                    25 -> {
                        val appConfigRepository = appComponentImpl.appConfigRepository()
                        val accountRepository = appComponentImpl.accountRepositoryProvider.get() as AccountRepository
                        AssetMapper(appConfigRepository, AccountFacade(accountRepository, 2))
                    }
                    26 -> MediaAssetMapper()
                    27 -> {
                        val context = appComponentImpl.applicationContextModule.context
                        o2.c_2.A(context)
                        // Cases 27 and 31 cast the "connectivity" system service to
                        // ConnectivityManager; a null service makes the cast throw.
                        val systemService = context.getSystemService("connectivity")
                        ConnectivityManagerRef(systemService as ConnectivityManager)
                    }
                    28 -> {
                        val context = appComponentImpl.applicationContextModule.context
                        o2.c_2.A(context)
                        LocalAnalyticsDataSourceHelperImpl(context)
                    }
                    29 -> TopNavigationMenuMapper()
                    30 -> NavigationMenuHelper()
                    31 -> {
                        val context = appComponentImpl.applicationContextModule.context
                        o2.c_2.A(context)
                        val systemService = context.getSystemService("connectivity")
                        VpnNetworkMonitor(systemService as ConnectivityManager)
                    }
                    else -> throw AssertionError(index)
                }
            }
        }
    }
}
