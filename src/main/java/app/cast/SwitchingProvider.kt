/*
 * Builds one object per numeric slot. get() switches on the id fixed at construction and calls the
 * constructor for that slot, with dependencies pulled from the AppComponentImpl passed as module
 * and, in a few slots, from the owner's handle. Shared dependencies come from provider fields read
 * with get() and a cast, from module methods, or from AppComponentImpl's static helpers. Small
 * wrappers such as AccountFacade, RepositoryCallRouter or ChatHelper are created anew around a
 * repository on every call. Nothing is cached here, so each get() repeats every lookup and
 * allocation, and the id must lie in 0 to 23.
 */
package app.cast

import account.AccountRepository
import app.asset.ContentRepository
import app.billing.BillingViewModel
import app.content.details.AccountActions
import app.content.details.AccountFacade
import app.content.details.ContentAssetObserver
import app.content.details.ContentDetailsFlows
import app.content.details.ContentLoader
import app.content.details.ContentRatingController
import app.content.details.GracePeriodAlertResetter
import app.content.details.RemoteConfigRouter
import app.content.details.RemoteRepositoryRouter
import app.content.details.RepositoryCallRouter
import app.content.details.TouchPoint
import app.login.phone.PhoneNumberViewModel
import app.navigation.menu.TopNavigationMenuMapper
import app.localization.StringTemplates
import app.main.MainViewModel
import app.network.connectivity.ConnectivityManagerRef
import app.network.connectivity.VpnNetworkMonitor
import app.onboarding.OnboardingViewModel
import app.player.state.PlayerViewModel
import app.profile.ProfileViewModel
import app.resetpassword.RefreshHolder
import app.settings.SettingsViewModel
import app.state2.StateViewModel2
import app.subscription.SubscriptionPackageDetailsViewModel
import app.subscription.SubscriptionViewModel
import app.subscription.state.SubscriptionState
import app.ui.action.ChannelViewModel
import analytics.AnalyticsProvider
import app.content3.AnalyticsTracker
import app1001.common.domain.model.device.AppInfo
import app1001.common.domain.model.device.DeviceInfo
import auth.otp.OtpViewModel
import base.BaseComponentHolder
import cache.CacheContentSource
import chat.ChatHelper
import client.ClientSettings
import feature.password.CreatePasswordViewModel
import platform.ContextProvider
import provider.Provider2
import network.NetworkState
import offers.PaywallOffersViewModel
import overview.AccountOverviewViewModel
import ag.PaywallViewModel
import mapper.SubNavigationMapper
import app.search.SessionState
import splash.VisibilityHandler
import startup.SplashViewModel
import datasource.AuthTokenManager2
import app.main.AccountUseCases
import app.more.viewmodel.SafeModeViewModel
import magiclogin.MagicLoginViewModel
import app1001.common.data.local.datasource.LocalAnalyticsDataSourceHelperImpl
import verification.CodeVerificationViewModel

/**
 * The id alone picks what get() builds; owner is read only for its handle, in slots 0, 1 and 18,
 * and module is also reached through its own module field for dateRangeMetadata.
 */
class SwitchingProvider(
    val module: AppComponentImpl,
    val owner: ViewModelLazyHolder,
    val id: Int,
) : Provider2 {
    /**
     * get() returns Any, so callers must cast the result to the type of their slot. Each `as` cast
     * here throws if a provider field yields another type, and each `!!` throws a
     * NullPointerException when BaseComponentHolder.instance or dateRangeMetadata is unset. An id
     * outside 0 to 23 falls to the else branch, which throws AssertionError carrying the id.
     */
    override fun get(): Any =
        when (id) {
            // owner.handle is read as a property on every call, so the result gets whatever handle
            // the owner holds when get() runs.
            0 -> {
                SubscriptionState(
                    BaseComponentHolder.instance!!,
                    owner.handle,
                    AppComponentImpl.accountFacade(module),
                    ContentAssetObserver(module.contentRepository.get() as ContentRepository, 0),
                )
            }

            // Several arguments here are matched only by position: two RepositoryCallRouter
            // wrappers with arguments 4 then 2, AnalyticsProvider.get() passed in two places, and
            // two sources built over contentRepository. Reordering them still compiles but hands
            // each parameter a different object.
            1 -> {
                PlayerViewModel(
                    module.cacheStore(),
                    ChatHelper(module.configRepository(), 25),
                    RemoteRepositoryRouter(module.subscriptionRepository(), 2),
                    BaseComponentHolder.instance!!,
                    module.appPreferences(),
                    module.contentDetailsRepository(),
                    RepositoryCallRouter(module.subscriptionRepository(), 4),
                    module.module.dateRangeMetadata!!,
                    RepositoryCallRouter(module.subscriptionRepository(), 2),
                    AnalyticsProvider.get(),
                    AppComponentImpl.accountFacade(module),
                    module.connectivityManagerRef.get() as ConnectivityManagerRef,
                    ContentAssetObserver(module.contentRepository.get() as ContentRepository, 0),
                    AnalyticsProvider.get(),
                    owner.handle,
                    CacheContentSource(module.cacheStoreAlt(), module.contentRepository.get() as ContentRepository),
                    ContentDetailsFlows(
                        module.cacheStoreAlt(),
                        module.contentRepository.get() as ContentRepository,
                        module.hlsDataSourceWrapper(),
                        0,
                    ),
                    module.deviceInfo.get() as DeviceInfo,
                    module.appInfo.get() as AppInfo,
                    module.contentRatingController.get() as ContentRatingController,
                )
            }

            // The two AccountFacade wrappers differ only in their integer argument, 9 then 1. Slot
            // 15 passes the same pair in the same order, so a change to one slot's pairing should
            // be checked against the other.
            2 -> {
                OtpViewModel(
                    AccountFacade(module.accountRepository.get() as AccountRepository, 9),
                    AccountFacade(module.accountRepository.get() as AccountRepository, 1),
                )
            }

            // Sign-out goes through the account repository; locales through the configuration;
            // the saved language and Wi-Fi-only flag through the preferences' cache store.
            3 -> {
                // The bound reference captures the repository instance returned by this get()
                // call, so logoutAndClear later runs on that instance rather than on a fresh
                // lookup.
                ProfileViewModel(
                    TouchPoint(module.hlsDataSourceWrapper()),
                    (module.accountRepository.get() as AccountRepository)::logoutAndClear,
                    module.configRepository(),
                    module.cacheStore(),
                )
            }

            // The splash slot depends on a single AccountFacade wrapper built with argument 5.
            4 -> {
                SplashViewModel(AccountFacade(module.accountRepository.get() as AccountRepository, 5))
            }

            // Slot 5 passes the longest list: nine RepositoryCallRouter or RemoteRepositoryRouter
            // wrappers over the subscription repository, several AccountFacade and AccountActions
            // wrappers, and three AnalyticsTracker wrappers besides module.analyticsTracker().
            // These are told apart only by position and integer argument. Kotlin evaluates
            // arguments left to right, so every lookup, including the call inside run, happens in
            // the written order.
            5 -> {
                // the cache store is requested before ClientSettings but not passed on
                MainViewModel(BaseComponentHolder.instance!!, module.networkState.get() as NetworkState, module.cacheStore(), module.connectivityManagerRef.get() as ConnectivityManagerRef, TouchPoint(module.hlsDataSourceWrapper()), RemoteConfigRouter(module.configRepository()), AnalyticsTracker(module.contentRepository.get() as ContentRepository, 1), AnalyticsTracker(module.contentRepository.get() as ContentRepository, 0), ContextProvider(module.module.dateRangeMetadata!!), module.topNavigationMenuMapper.get() as TopNavigationMenuMapper, module.stringTemplates.get() as StringTemplates, ContentAssetObserver(module.contentRepository.get() as ContentRepository, 0), module.subNavigationMapper.get() as SubNavigationMapper, module.appPreferences(), RepositoryCallRouter(module.subscriptionRepository(), 2), module.localAnalyticsDataSourceHelper.get() as LocalAnalyticsDataSourceHelperImpl, AppComponentImpl.accountActions(module), RepositoryCallRouter(module.subscriptionRepository(), 0), RemoteRepositoryRouter(module.subscriptionRepository(), 0), RemoteRepositoryRouter(module.subscriptionRepository(), 6), RepositoryCallRouter(module.subscriptionRepository(), 5), RemoteRepositoryRouter(module.subscriptionRepository(), 3), RemoteRepositoryRouter(module.subscriptionRepository(), 1), AccountFacade(module.accountRepository.get() as AccountRepository, 2), AccountFacade(module.accountRepository.get() as AccountRepository, 8), AccountActions(module.accountRepository.get() as AccountRepository, 2), module.deviceInfo.get() as DeviceInfo, run { module.cacheStore(); ClientSettings() }, module.vpnNetworkMonitor.get() as VpnNetworkMonitor, module.contentRatingController.get() as ContentRatingController, AppComponentImpl.accountFacade(module), RepositoryCallRouter(module.subscriptionRepository(), 3), RemoteRepositoryRouter(module.subscriptionRepository(), 4), GracePeriodAlertResetter(module.accountRepository.get() as AccountRepository), ContentLoader(module.cacheStore()), AnalyticsTracker(module.contentRepository.get() as ContentRepository, 2), AccountActions(module.accountRepository.get() as AccountRepository, 4), module.contentDetailsFlows(), AccountFacade(module.accountRepository.get() as AccountRepository, 10), module.analyticsTracker(), ChatHelper(module.configRepository(), 25))
            }

            // Besides the component's helper router, slot 6 builds two RemoteRepositoryRouter
            // wrappers, with arguments 5 then 4, and reads dateRangeMetadata with `!!`.
            6 -> {
                SubscriptionViewModel(AppComponentImpl.repositoryCallRouter(module), RemoteRepositoryRouter(module.subscriptionRepository(), 5), RemoteRepositoryRouter(module.subscriptionRepository(), 4), module.appPreferences(), ContentLoader(module.cacheStore()), ChatHelper(module.configRepository(), 25), module.module.dateRangeMetadata!!)
            }

            // AppComponentImpl.accountActions(module) and the locally built AccountActions with
            // argument 0 are separate arguments. The first comes from the component, while the
            // second is a new wrapper on each call.
            7 -> {
                // the account repository is requested before ClientSettings but not passed on
                SettingsViewModel(run { module.accountRepository.get(); ClientSettings() }, AppComponentImpl.accountActions(module), AccountActions(module.accountRepository.get() as AccountRepository, 0), module.appPreferences(), RepositoryCallRouter(module.subscriptionRepository(), 2), RemoteRepositoryRouter(module.subscriptionRepository(), 4), BaseComponentHolder.instance!!, module.appInfo.get() as AppInfo, module.authTokenManager2.get() as AuthTokenManager2, AppComponentImpl.accountFacade(module), ChatHelper(module.configRepository(), 25), RemoteConfigRouter(module.configRepository()))
            }

            // This is the only slot that takes no dependencies, so it never touches module or
            // owner.
            8 -> {
                OnboardingViewModel()
            }

            // Slots 9 and 10 share their first three arguments: the facade with argument 7, the
            // component's alternate account actions and a config router.
            9 -> {
                StateViewModel2(AccountFacade(module.accountRepository.get() as AccountRepository, 7), AppComponentImpl.accountActionsAlt(module), RemoteConfigRouter(module.configRepository()))
            }

            // This slot repeats slot 9's three arguments and adds the component's account facade
            // as a fourth.
            10 -> {
                CreatePasswordViewModel(AccountFacade(module.accountRepository.get() as AccountRepository, 7), AppComponentImpl.accountActionsAlt(module), RemoteConfigRouter(module.configRepository()), AppComponentImpl.accountFacade(module))
            }

            // The facade here uses argument 4, which no other slot in this provider passes to
            // AccountFacade.
            11 -> {
                RefreshHolder(AccountFacade(module.accountRepository.get() as AccountRepository, 4), AppComponentImpl.accountActionsAlt(module))
            }

            // The component's alternate account actions come first here, ahead of the facade built
            // with argument 0.
            12 -> {
                PhoneNumberViewModel(AppComponentImpl.accountActionsAlt(module), AccountFacade(module.accountRepository.get() as AccountRepository, 0), RemoteConfigRouter(module.configRepository()), module.cacheStore())
            }

            // This slot passes the plain cache store, not the alternate store used by the content
            // sources in slots 1 and 16.
            13 -> {
                AccountOverviewViewModel(module.cacheStore(), ChatHelper(module.configRepository(), 25), AppComponentImpl.accountActions(module))
            }

            // Only the result of detailsSource() is handed on; the factory from
            // playbackAssistedFactory() is not passed or kept.
            14 -> {
                ChannelViewModel(module.playbackAssistedFactory().detailsSource())
            }

            // This slot passes the same two facades as slot 2, in the same order, plus the
            // component's account actions.
            15 -> {
                CodeVerificationViewModel(AccountFacade(module.accountRepository.get() as AccountRepository, 9), AccountFacade(module.accountRepository.get() as AccountRepository, 1), AppComponentImpl.accountActions(module))
            }

            // The content source and flows here are built over the alternate cache store and the
            // content repository, as in slot 1.
            16 -> {
                SessionState(AnalyticsTracker(module.contentRepository.get() as ContentRepository, 7), CacheContentSource(module.cacheStoreAlt(), module.contentRepository.get() as ContentRepository), module.contentDetailsFlows(), module.appPreferences(), AppComponentImpl.accountFacade(module), module.configRepository())
            }

            // Slot 17 receives two config routers as separate arguments: one from
            // AppComponentImpl.remoteConfigRouter(module) and one built here over
            // configRepository().
            17 -> {
                VisibilityHandler(AppComponentImpl.remoteConfigRouter(module), AccountFacade(module.accountRepository.get() as AccountRepository, 3), RemoteConfigRouter(module.configRepository()))
            }

            // This is the third slot that reads owner.handle.
            18 -> {
                SubscriptionPackageDetailsViewModel(AppComponentImpl.remoteConfigRouter(module), owner.handle, RemoteRepositoryRouter(module.subscriptionRepository(), 4))
            }

            // The ChatHelper built with argument 25 appears here as in slots 1, 5, 6, 7, 13 and
            // 20.
            19 -> {
                PaywallViewModel(AppComponentImpl.repositoryCallRouter(module), ContentLoader(module.cacheStore()), RepositoryCallRouter(module.subscriptionRepository(), 3), RemoteRepositoryRouter(module.subscriptionRepository(), 4), ChatHelper(module.configRepository(), 25), module.appPreferences())
            }

            // The repository call inside run happens after the two router wrappers before it are
            // built, because arguments evaluate left to right.
            20 -> {
                // the subscription repository is requested before ClientSettings but not passed on
                BillingViewModel(module.authTokenManager2.get() as AuthTokenManager2, RemoteRepositoryRouter(module.subscriptionRepository(), 5), RepositoryCallRouter(module.subscriptionRepository(), 2), run { module.subscriptionRepository(); ClientSettings() }, module.module.dateRangeMetadata!!, ChatHelper(module.configRepository(), 25))
            }

            // The two routers differ only in argument, 1 then 2, and the constructor tells them
            // apart by position.
            21 -> {
                PaywallOffersViewModel(RepositoryCallRouter(module.subscriptionRepository(), 1), RepositoryCallRouter(module.subscriptionRepository(), 2))
            }

            // Slot 22 receives the account repository itself rather than a wrapper, cast from the
            // provider field.
            22 -> {
                MagicLoginViewModel(module.accountRepository.get() as AccountRepository)
            }

            // AccountUseCases is built here from the configuration's appRepository and the
            // preferences, so the view model never receives configRepository() directly.
            23 -> {
                SafeModeViewModel(AccountUseCases(module.configRepository().appRepository, module.appPreferences()))
            }

            else -> throw AssertionError(id)
        }
}
