/*
 * Resolves Dagger bindings by number over one AppComponentImpl. When kind is 0, get returns a
 * category factory for indexes 0 to 7, or ClientSettings for index 6. For any other kind it builds
 * or fetches the object bound to index, taking collaborators from the component's other providers
 * and helper methods, and it keeps no cache of its own. Indexes 1 to 4 open DataStores on
 * Dispatchers.IO, indexes 5 to 9 wrap the AppRepository read from userDataRepositoryProvider (the
 * type that index 10 builds), and index 23 assembles ContentRepository from several other
 * providers. An index without a branch, 11 to 14 among them, throws AssertionError.
 */
package app.cast

import android.net.ConnectivityManager
import android.os.Build
import android.provider.Settings
import android.webkit.WebSettings
import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.dataStoreFile
import androidx.datastore.preferences.SharedPreferencesMigration
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStoreFile
import account.AccountRepository
import account.AccountRepositoryImpl
import app.account.AppRepository
import app.asset.ContentRepository
import app.asset.SubscriptionRepository
import app.content.details.AccountFacade
import app.content.details.ContentDetailsRepository
import app.content.details.ContentRatingController
import app.config.coroutines.ConfigRepository
import app.datastore.ProfileSerializer
import app.datastore.SessionSerializer
import app.datastore.SettingsSerializer
import app.datastore.defaults.ProfileDefaults
import app.datastore.defaults.SessionDefaults
import app.datastore.defaults.SettingsDefaults
import app.localization.StringTemplates
import app.media.MediaAssetMapper
import app.mika.assets.MikaAssetsRepository
import app.mika.mapper.AssetMapper
import app.navigation.menu.TopNavigationMenuMapper
import app.network.connectivity.ConnectivityManagerRef
import app.network.connectivity.VpnNetworkMonitor
import app.prefs.SessionPreferences
import client.ClientSettings
import app1001.common.data.local.datasource.LocalAnalyticsDataSourceHelperImpl
import app1001.common.data.local.datasource.LocalUserAuthDataSourceImpl
import app1001.common.data.local.di.LocalModule_Companion_ProvideLocalDatabaseFactory
import app1001.common.data.local.mapper.LocalAssetMapper
import app1001.common.domain.model.device.AppInfo
import app1001.common.domain.model.device.DeviceInfo
import app1001.common.domain.model.device.DeviceType
import dagger.internal.Preconditions
import datasource.AuthTokenManager2
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import mapper.SubNavigationMapper
import mobile.app.R
import observer.ApplicationObserver
import app.hls.HlsDataSourceWrapper

/**
 * Kind 0 hands out the factories, any other kind builds the bound instance for [index].
 */
class ServiceFactory(
    val appComponentImpl: AppComponentImpl,
    val index: Int,
    val kind: Int
) : dagger.internal.Provider<Any?> {
    /** The application component, under the name the category factories read it by. */
    val appComponent: AppComponentImpl
        get() = appComponentImpl


    override fun get(): Any? {
        // Any kind other than 0, negative values included, selects the instance table below.
        when (kind) {
            0 -> {
                return when (index) {
                    // Each category factory is handed this provider itself, through which it can
                    // read appComponent.
                    0 -> ComponentFactoryA(this)
                    1 -> ComponentFactoryB(this)
                    2 -> ComponentFactoryC(this)
                    3 -> ComponentFactoryD(this)
                    4 -> ComponentFactoryE(this)
                    5 -> ComponentFactoryF(this)
                    // Index 6 is the one slot of this table that returns a plain ClientSettings
                    // rather than a category factory, and it is a new instance on each call.
                    6 -> ClientSettings()
                    7 -> ComponentFactoryG(this)
                    else -> throw AssertionError(index)
                }
            }
            else -> {
                return when (index) {
                    // A new ApplicationObserver comes back on every call.
                    0 -> ApplicationObserver()
                    1 -> {
                        // The application context is read afresh from the component's context
                        // module on every call of get.
                        val context = appComponentImpl.applicationContextModule.context
                        // Each context or dispatcher is passed through
                        // Preconditions.checkNotNullFromProvides before use; the same pattern
                        // repeats in every branch below.
                        Preconditions.checkNotNullFromProvides(context)
                        val dispatcher = Dispatchers.IO
                        Preconditions.checkNotNullFromProvides(dispatcher)
                        // DataStore allows one active instance per file in a process and throws on
                        // a second, so each of cases 1 to 4 may be built only once. The
                        // SupervisorJob keeps one failed child of the store's scope from
                        // cancelling the rest.
                        val serializer = SessionSerializer
                        val fallback = SessionDefaults.corruptionFallback
                        // Cases 1, 2 and 3 each build a file-backed store with their own
                        // serializer and corruption fallback. The file name given to
                        // dataStoreFile sets which file is used, so no two stores may share one.
                        DataStoreFactory.create(
                            serializer, ReplaceFileCorruptionHandler { fallback }, emptyList(),
                            CoroutineScope(dispatcher.plus(SupervisorJob()))
                        ) { context.dataStoreFile(SessionDefaults.FILE_NAME) }
                    }
                    // Settings store: the same build as case 1, with the settings serializer,
                    // fallback and file name.
                    2 -> {
                        val context = appComponentImpl.applicationContextModule.context
                        Preconditions.checkNotNullFromProvides(context)
                        val dispatcher = Dispatchers.IO
                        Preconditions.checkNotNullFromProvides(dispatcher)
                        val serializer = SettingsSerializer
                        val fallback = SettingsDefaults.corruptionFallback
                        DataStoreFactory.create(
                            serializer, ReplaceFileCorruptionHandler { fallback }, emptyList(),
                            CoroutineScope(dispatcher.plus(SupervisorJob()))
                        ) { context.dataStoreFile(SettingsDefaults.FILE_NAME) }
                    }
                    // Profile store: the same build again, with the profile serializer, fallback
                    // and file name.
                    3 -> {
                        val context = appComponentImpl.applicationContextModule.context
                        Preconditions.checkNotNullFromProvides(context)
                        val dispatcher = Dispatchers.IO
                        Preconditions.checkNotNullFromProvides(dispatcher)
                        val serializer = ProfileSerializer
                        val fallback = ProfileDefaults.corruptionFallback
                        DataStoreFactory.create(
                            serializer, ReplaceFileCorruptionHandler { fallback }, emptyList(),
                            CoroutineScope(dispatcher.plus(SupervisorJob()))
                        ) { context.dataStoreFile(ProfileDefaults.FILE_NAME) }
                    }
                    4 -> {
                        val context = appComponentImpl.applicationContextModule.context
                        Preconditions.checkNotNullFromProvides(context)
                        val dispatcher = Dispatchers.IO
                        Preconditions.checkNotNullFromProvides(dispatcher)
                        val fallback = ProfileDefaults.preferencesFallback
                        // Case 4 builds a preferences store: a corruption fallback, a migration
                        // from the shared preferences of the same name, and its own file.
                        val corruptionHandler = ReplaceFileCorruptionHandler { fallback }
                        // The migration runs before the store's first read.
                        // preferencesDataStoreFile adds its own extension and folder, so the new
                        // file sits apart from the old shared preferences file of the same name.
                        val migrations = listOf(SharedPreferencesMigration(context, ProfileDefaults.PREFERENCES_NAME))
                        val scope = CoroutineScope(dispatcher.plus(SupervisorJob()))
                        PreferenceDataStoreFactory.create(corruptionHandler, migrations, scope) {
                            context.preferencesDataStoreFile(ProfileDefaults.PREFERENCES_NAME)
                        }
                    }
                    // Cases 5 to 8 fed the CMS page pipeline, cases 11 to 14 the user data
                    // mappers; the account gateway of case 10 (AppRepository) now holds that work,
                    // so these slots hold the repositories built over it, one each.
                    5 -> ConfigRepository(appComponentImpl.userDataRepositoryProvider.get() as AppRepository, appComponentImpl.appPreferences(), mikaConfigStore = appComponentImpl.appConfigRepository().mikaAppConfigDataStore)
                    6 -> ContentDetailsRepository(appComponentImpl.userDataRepositoryProvider.get() as AppRepository)
                    // Case 7 creates nothing: it returns whatever the gateway's getRemoteService
                    // gives.
                    7 -> (appComponentImpl.userDataRepositoryProvider.get() as AppRepository).getRemoteService()
                    // SubscriptionRepository pairs the gateway with the app preferences.
                    8 -> SubscriptionRepository(appComponentImpl.userDataRepositoryProvider.get() as AppRepository, appComponentImpl.appPreferences())
                    // The account repository over the shared account gateway.
                    9 -> AccountRepositoryImpl(appComponentImpl.userDataRepositoryProvider.get() as AppRepository)
                    10 -> {
                        // The session state holder is read as AuthTokenManager2 and passed along
                        // with the app preferences, the same two inputs case 22 uses.
                        val appStateHolder = appComponentImpl.appStateHolderProvider.get() as AuthTokenManager2
                        val appPreferences = appComponentImpl.appPreferences()
                        // Case 10 builds the account gateway: the backend clients over the
                        // stored session.
                        AppRepository(appStateHolder, appPreferences)
                    }
                    15 -> {
                        val context = appComponentImpl.applicationContextModule.context
                        Preconditions.checkNotNullFromProvides(context)
                        // Case 15's local auth data source takes the context and the app
                        // preferences.
                        LocalUserAuthDataSourceImpl(context, appComponentImpl.appPreferences())
                    }
                    16 -> {
                        val context = appComponentImpl.applicationContextModule.context
                        Preconditions.checkNotNullFromProvides(context)
                        // Case 16 opens the local database through the generated provide function
                        // of the local module.
                        LocalModule_Companion_ProvideLocalDatabaseFactory.provideLocalDatabase(context)
                    }
                    17 -> LocalAssetMapper()
                    18 -> {
                        val context = appComponentImpl.applicationContextModule.context
                        Preconditions.checkNotNullFromProvides(context)
                        // Only DeviceType.Tv changes the platform string below; the type itself is
                        // also stored in DeviceInfo.
                        val type = appComponentImpl.deviceTypeProvider.get() as DeviceType
                        val manufacturer: String = Build.MANUFACTURER
                        val model: String = Build.MODEL
                        val release: String = Build.VERSION.RELEASE
                        val sdkVersion = Build.VERSION.SDK_INT.toString()
                        // Settings.Secure.getString may return null; an empty string is used
                        // in that case.
                        val androidId: String = Settings.Secure.getString(context.contentResolver, "android_id") ?: ""
                        // deviceId is a name-based UUID over the UTF-8 bytes of the android id, so
                        // a given id always maps to the same deviceId, and that field does not
                        // hold the raw id.
                        val bytes = androidId.toByteArray(Charsets.UTF_8)
                        val deviceId = UUID.nameUUIDFromBytes(bytes).toString()
                        // The setting is read a second time and kept unhashed for the separate raw
                        // id field.
                        val rawAndroidId: String = Settings.Secure.getString(context.contentResolver, "android_id") ?: ""
                        val platform = when (type) {
                            DeviceType.Tv -> "androidtv"
                            else -> "android"
                        }
                        val displayMetrics = context.resources.displayMetrics
                        // A screen reporting widthPixels 1080 and heightPixels 2400 gives the
                        // string 1080x2400.
                        val resolution = "${displayMetrics.widthPixels}x${displayMetrics.heightPixels}"
                        // runCatching turns any throwable from WebSettings.getDefaultUserAgent
                        // into null, which then falls back to the literal non.
                        val defaultUserAgent = runCatching { WebSettings.getDefaultUserAgent(context) }.getOrNull()
                        val userAgent = defaultUserAgent ?: "non"
                        val brand: String = Build.BRAND
                        // Arguments are positional, so their order must match the DeviceInfo
                        // constructor; the third is the fixed OS name Android.
                        DeviceInfo(
                            manufacturer, model, "Android", release, sdkVersion, deviceId, rawAndroidId,
                            platform, type, resolution, userAgent, brand
                        )
                    }
                    19 -> {
                        val context = appComponentImpl.applicationContextModule.context
                        Preconditions.checkNotNullFromProvides(context)
                        // The device type comes from a string resource, so it can differ by
                        // resource qualifier while this code stays the same.
                        val string: String = context.getString(R.string.device_type)
                        val deviceType = DeviceType.Companion.fromString(string)
                        // checkNotNullFromProvides throws if fromString yields null, so an
                        // unrecognised resource value fails here instead of passing null on.
                        Preconditions.checkNotNullFromProvides(deviceType)
                        deviceType
                    }
                    20 -> {
                        val context = appComponentImpl.applicationContextModule.context
                        Preconditions.checkNotNullFromProvides(context)
                        val appName: String = context.getString(R.string.app_name)
                        // Flags 0 ask for basic package info only; a null versionName becomes
                        // unknown on the next line.
                        val versionName = context.packageManager.getPackageInfo(context.packageName, 0).versionName
                        val version = versionName ?: "unknown"
                        val packageName: String = context.packageName
                        // AppInfo takes the app_name string, the resolved version and the package
                        // name, in that order.
                        AppInfo(appName, version, packageName)
                    }
                    21 -> {
                        val context = appComponentImpl.applicationContextModule.context
                        Preconditions.checkNotNullFromProvides(context)
                        // Case 21's string templates read from the application context.
                        StringTemplates(context)
                    }
                    22 -> {
                        val context = appComponentImpl.applicationContextModule.context
                        Preconditions.checkNotNullFromProvides(context)
                        val appStateHolder = appComponentImpl.appStateHolderProvider.get() as AuthTokenManager2
                        val appPreferences = appComponentImpl.appPreferences()
                        // Case 22 builds its own account gateway the same way case 10 does, not
                        // through userDataRepositoryProvider, so ContentRatingController does not
                        // share that instance.
                        val userDataRepository = AppRepository(appStateHolder, appPreferences)
                        ContentRatingController(context, userDataRepository)
                    }
                    23 -> {
                        // The scope and the IO dispatcher go to ContentRepository itself; the
                        // dispatcher is also handed to the assets repository below.
                        val scope = appComponentImpl.coroutineScopeProvider.get() as CoroutineScope
                        val dispatcher = Dispatchers.IO
                        Preconditions.checkNotNullFromProvides(dispatcher)
                        val userDataRepository =
                            appComponentImpl.cachedUserDataRepositoryProvider.get() as AppRepository
                        val localDataSource = appComponentImpl.localDataSource()
                        val dataStore = appComponentImpl.preferencesDataStoreProvider.get() as DataStore<Preferences>
                        // SessionPreferences wraps the preferences DataStore, and the HLS data
                        // source wrapper built on it goes into the assets repository.
                        val sessionPreferences = SessionPreferences(dataStore)
                        val hlsDataSource = HlsDataSourceWrapper(sessionPreferences, 2)
                        val appPreferences = appComponentImpl.appPreferences()
                        val assetMapper = appComponentImpl.assetMapperProvider.get() as AssetMapper
                        val mediaAssetMapper = appComponentImpl.mediaAssetMapperProvider.get() as MediaAssetMapper
                        val appStateHolder = appComponentImpl.appStateHolderProvider.get() as AuthTokenManager2
                        val appConfigRepository = appComponentImpl.appConfigRepository()
                        appComponentImpl.appPreferences()
                        // A new ClientSettings serves as the dispatcher provider argument of the
                        // assets repository.
                        val dispatcherProvider = ClientSettings()
                        // MikaAssetsRepository is built inline for this ContentRepository only and
                        // is not shared with others.
                        val assetsRepository = MikaAssetsRepository(
                            dispatcher, hlsDataSource, appPreferences, assetMapper, mediaAssetMapper,
                            appStateHolder, appConfigRepository, dispatcherProvider
                        )
                        val accountRepository = appComponentImpl.accountRepositoryProvider.get() as AccountRepository
                        // appStateHolderProvider and appConfigRepository are consulted again here
                        // rather than reusing the values read for the assets repository. Whether
                        // both calls give the same object depends on how those providers are
                        // scoped.
                        val contentAppStateHolder = appComponentImpl.appStateHolderProvider.get() as AuthTokenManager2
                        val contentAppConfigRepository = appComponentImpl.appConfigRepository()
                        ContentRepository(
                            scope, dispatcher, userDataRepository, localDataSource, assetsRepository,
                            accountRepository, contentAppStateHolder, contentAppConfigRepository
                        )
                    }
                    24 -> {
                        // Case 24 uses dispatcher Dispatchers.Default rather than Dispatchers.IO, combined with a
                        // new SupervisorJob() into one app-wide scope.
                        val dispatcher = Dispatchers.Default
                        Preconditions.checkNotNullFromProvides(dispatcher)
                        CoroutineScope(SupervisorJob().plus(dispatcher))
                    }
                    25 -> {
                        val appConfigRepository = appComponentImpl.appConfigRepository()
                        val accountRepository = appComponentImpl.accountRepositoryProvider.get() as AccountRepository
                        // AssetMapper takes the app config repository and an AccountFacade built
                        // over the account repository.
                        AssetMapper(appConfigRepository, AccountFacade(accountRepository, 2))
                    }
                    // Case 26 hands back the MediaAssetMapper object itself, the same instance on
                    // every call.
                    26 -> MediaAssetMapper
                    27 -> {
                        val context = appComponentImpl.applicationContextModule.context
                        Preconditions.checkNotNullFromProvides(context)
                        // If the service is absent, getSystemService returns null, and the cast to
                        // the non-null ConnectivityManager then throws.
                        val systemService = context.getSystemService("connectivity")
                        ConnectivityManagerRef(systemService as ConnectivityManager)
                    }
                    28 -> {
                        val context = appComponentImpl.applicationContextModule.context
                        Preconditions.checkNotNullFromProvides(context)
                        // Case 28's analytics helper takes only the context.
                        LocalAnalyticsDataSourceHelperImpl(context)
                    }
                    29 -> TopNavigationMenuMapper()
                    30 -> SubNavigationMapper()
                    31 -> {
                        val context = appComponentImpl.applicationContextModule.context
                        Preconditions.checkNotNullFromProvides(context)
                        val systemService = context.getSystemService("connectivity")
                        // VpnNetworkMonitor gets its own lookup of the same connectivity service
                        // as case 27, not the ConnectivityManagerRef built there.
                        VpnNetworkMonitor(systemService as ConnectivityManager)
                    }
                    else -> throw AssertionError(index)
                }
            }
        }
    }
}
