/*
 * Builds the main view model from the graph's arguments. It takes the app context from
 * stringTemplates and the repositories from configuration, then creates one AccountUseCases and
 * one IspUseCases that fill most constructor slots. It also builds small inline implementations
 * for the ISP eligibility call, a network availability check and an empty remote config. Arguments
 * typed Any? go through as? casts, and a local default replaces any that is not of the expected
 * type.
 */
package app.main

import analytics.LocalAnalyticsDataSourceHelper
import app.account.runCatchingWithLog
import app.cache.flow.AvailableState
import app.content.details.ContentRatingController
import app.localization.StringTemplates
import app.navigation.menu.TopNavigationMenuMapper
import app.network.connectivity.ConnectivityManagerRef
import app.network.connectivity.VpnNetworkMonitor
import app.prefs.AppPreferences
import app1001.common.data.local.datasource.LocalAnalyticsDataSourceHelperImpl
import app1001.common.domain.model.device.DeviceInfo
import availability.AvailabilityChecker
import chat.ChatHelper
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import mapper.SubNavigationMapper
import network.NetworkState
import platform.ContextProvider
import remote.RemoteConfigSource
import usecase.IspEligibilityUseCase

/**
 * Builds the main view model from what the graph passes (SwitchingProvider case 5). The use cases
 * run over the account gateway of the configuration repository [configuration] holds. An argument
 * of the type the view model takes (a checker, mapper, context provider, analytics helper) is
 * used as it is; the graph's other function objects are accepted and not used.
 */
fun MainViewModel(
    ioDispatcher: CoroutineDispatcher,
    applicationObserver: NetworkState,
    cacheStore: Any?,
    connectivityManager: ConnectivityManagerRef,
    touchPoint: Any?,
    remoteConfigRouter: Any?,
    geoBlockChecker: Any?,
    contentAvailabilityChecker: Any?,
    contextProvider: Any?,
    navigationMenuMapper: Any?,
    stringTemplates: StringTemplates,
    contentAssetObserver: Any?,
    subNavigationMapper: Any?,
    appPreferences: AppPreferences,
    accountRouter: Any?,
    analyticsDataSourceHelper: Any?,
    accountActions: Any?,
    subscriptionRouter: Any?,
    osnRouter: Any?,
    ispUserRouter: Any?,
    autoLoginRouter: Any?,
    ispConfigurationRouter: Any?,
    ispEligibilityRouter: Any?,
    safeModeFacade: Any?,
    safeModeUpdateFacade: Any?,
    promotionActions: Any?,
    deviceInfo: DeviceInfo,
    clientSettings: Any?,
    vpnNetworkMonitor: VpnNetworkMonitor,
    contentRatingController: ContentRatingController,
    authFacade: Any?,
    ispUserCallRouter: Any?,
    ispStatusRouter: Any?,
    gracePeriodAlertResetter: Any?,
    contentLoader: Any?,
    featureAvailabilityChecker: Any?,
    onboardingActions: Any?,
    contentDetailsFlows: Any?,
    contentActivationFacade: Any?,
    deviceAvailabilityChecker: Any?,
    configuration: ChatHelper,
): MainViewModel {
    // This context feeds the GeoBlockChecker, ContextProvider and analytics helper defaults below.
    val application = stringTemplates.appContext
    val configRepository = configuration.configRepository
    // Every use case built below works over this one AppRepository.
    val appRepository = configRepository.appRepository
    val account = AccountUseCases(appRepository, appPreferences)
    val isp = IspUseCases(appRepository)
    // The lambda receives msisdnHash first, but getIspState is called with ispName first.
    val eligibility = IspEligibilityUseCase { msisdnHash, ispName ->
        runCatchingWithLog { appRepository.getRemoteService().getIspState(ispName, msisdnHash) }
    }
    // Reports the network as available only when the connectivity reference's current state is an
    // AvailableState; three separate checker slots reuse it as their default.
    val networkAvailable = AvailabilityChecker {
        connectivityManager.currentState(connectivityManager.connectivityManager) is AvailableState
    }
    // A remote config whose values stay the empty map, so every lookup through it finds no key.
    val remoteConfig = object : RemoteConfigSource {
        override val values: StateFlow<Map<String, String>> = MutableStateFlow(emptyMap())
    }
    // Arguments are positional and several slots take the same account or isp instance, so the
    // order must follow MainViewModel's constructor exactly; swapping two slots of compatible
    // types would still compile.
    return MainViewModel(
        ioDispatcher, applicationObserver, connectivityManager, account, RemoteConfigurationUseCase(configRepository),
        geoBlockChecker as? AvailabilityChecker ?: GeoBlockChecker(configRepository, application),
        contentAvailabilityChecker as? AvailabilityChecker ?: networkAvailable,
        contextProvider as? ContextProvider ?: ContextProvider(application),
        navigationMenuMapper as? TopNavigationMenuMapper ?: TopNavigationMenuMapper(),
        subNavigationMapper as? SubNavigationMapper ?: SubNavigationMapper(), account, stringTemplates, appPreferences,
        account, analyticsDataSourceHelper as? LocalAnalyticsDataSourceHelper ?: LocalAnalyticsDataSourceHelperImpl(application),
        account, account, isp, isp, account, isp, eligibility, account, account, account, deviceInfo, remoteConfig,
        vpnNetworkMonitor, contentRatingController, account, account, isp, account, account,
        featureAvailabilityChecker as? AvailabilityChecker ?: networkAvailable, account, account, account,
        deviceAvailabilityChecker as? AvailabilityChecker ?: networkAvailable, null
    )
}
