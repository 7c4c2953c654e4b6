/*
 * Drives the app's main screen. It merges the application configuration, the Mika configuration
 * and the dictionary into AppState, and turns each MainEvent from the UI into state updates or
 * one-shot effects. It also runs ISP auto-login and eligibility, OSN/TOD activation, safe mode,
 * onboarding and content-consent checks. State lives in several MutableStateFlows (mainState backs
 * the StateViewModel state; appState, popupState, ispActivationState, ispSubscriptionState and
 * safeModeState sit beside it), each exposed read-only as well. Navigation and activation outcomes
 * travel through buffered channels read as flows, so each effect reaches a single collector. The
 * init block wires the collectors; onEvent is the single entry point for UI actions, and most
 * branches launch suspend work in viewModelScope.
 */
package app.main

import android.content.Context
import android.os.Build
import androidx.lifecycle.viewModelScope
import app1001.common.domain.model.AuthState
import app1001.common.domain.model.Media
import app1001.common.domain.model.TrailerMedia
import app1001.common.domain.model.account.UserActivateContentType
import app1001.common.domain.model.cms.ApplicationConfiguration
import app1001.common.domain.model.cms.ApplicationStatus
import app1001.common.domain.model.cms.SpecialPagesEntries
import app1001.common.domain.model.device.AppInfo
import app1001.common.domain.model.device.DeviceInfo
import app1001.common.domain.model.isp.ContentProviderType
import app1001.common.domain.model.isp.GracePeriodStatus
import app1001.common.domain.model.isp.ISPActivationEffect
import app1001.common.domain.model.isp.ISPActivationState
import app1001.common.domain.model.isp.ISPResponse
import app1001.common.domain.model.isp.RestrictionType
import app1001.common.domain.model.mika.MikaConfigurationResponse
import app1001.common.domain.model.safeMode.SafeModeActivationState
import app1001.common.domain.model.subscription.EligibilityStatus
import app1001.common.domain.model.subscription.IspSubscriptionState
import app1001.common.domain.model.subscription.Subscription
import app1001.common.domain.model.subscription.isFree
import app1001.common.domain.model.subscription.canPlay
import analytics.LocalAnalyticsDataSourceHelper
import asset.isLive
import asset.paywallLabel
import availability.AvailabilityChecker
import app.viewmodel.StateViewModel
import app.cast.CastError
import app.cache.flow.AvailableState
import device.isDebuggable
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import observer.ApplicationObserver
import mapper.BottomBarState
import mapper.PopupState
import mapper.SubNavigationMapper
import app.navigation.menu.TopNavigationMenuMapper
import app.navigation.AppNavigator
import app.network.connectivity.ConnectivityManagerRef
import app.network.connectivity.VpnNetworkMonitor
import overlay.OverlayState
import app.navigation3.Effect
import app.navigation3.OpenPlayerEffect
import app.auth.routes.SignInRoute
import effects.SkipNone
import rating.RatingState
import platform.ContextProvider
import player.PlayerManager
import app.prefs.AppPreferences
import remote.RemoteConfigSource
import state.AppState
import state.PlayTrailer
import app.localization.StringTemplates
import timber.log.Timber
import app.analytics.Analytics
import ui.AppLayoutDirection
import ui.UiMode
import usecase.AccountUseCase
import usecase.ConfigurationUseCase
import app.content.details.ContentRatingController
import app.content.details.RatingPrefsObserver
import usecase.FavoritesUseCase
import usecase.IspEligibilityUseCase
import usecase.IspUseCase
import usecase.LigaUseCase
import usecase.OnboardingUseCase
import usecase.ParentalControlUseCase
import usecase.ProfileUseCase
import usecase.UserSettingsUseCase
import usecase.WatchlistUseCase
import app.account.runCatchingWithLog
import version.toVersion
import java.time.LocalDateTime

/**
 * Several parameters share a type and are told apart only by name: four AccountUseCase, four
 * IspUseCase, four UserSettingsUseCase, three OnboardingUseCase and four AvailabilityChecker. The
 * caller building this view model decides which instance goes where. ioDispatcher, authUseCase and
 * playerManager are read only while constructing. A null playerManager means no player flows are
 * observed.
 */
class MainViewModel(
    ioDispatcher: CoroutineDispatcher,
    val applicationObserver: ApplicationObserver,
    val connectivityManager: ConnectivityManagerRef,
    private val profileUseCase: ProfileUseCase,
    private val configurationUseCase: ConfigurationUseCase,
    private val geoBlockChecker: AvailabilityChecker,
    private val contentAvailabilityChecker: AvailabilityChecker,
    private val contextProvider: ContextProvider,
    private val navMenuToNavigationItemMapper: TopNavigationMenuMapper,
    private val routeMapToSubNavigationItemMapper: SubNavigationMapper,
    private val parentalControlUseCase: ParentalControlUseCase,
    val stringResourceProvider: StringTemplates,
    private val appPreferences: AppPreferences,
    private val accountUseCase: AccountUseCase,
    val localAnalyticsDataSourceHelper: LocalAnalyticsDataSourceHelper,
    private val appLaunchUseCase: OnboardingUseCase,
    private val osnEligibilityUseCase: AccountUseCase,
    private val todEligibilityUseCase: IspUseCase,
    private val ispUserInfoUseCase: IspUseCase,
    private val autoLoginUseCase: AccountUseCase,
    private val ispConfigurationUseCase: IspUseCase,
    private val ispEligibilityUseCase: IspEligibilityUseCase,
    private val safeModeStatusUseCase: UserSettingsUseCase,
    private val safeModeUseCase: UserSettingsUseCase,
    private val promotionUseCase: OnboardingUseCase,
    val deviceInfo: DeviceInfo,
    remoteConfigSource: RemoteConfigSource,
    val vpnDetector: VpnNetworkMonitor,
    val contentRatingController: ContentRatingController,
    authUseCase: UserSettingsUseCase,
    private val ispUserUseCase: AccountUseCase,
    private val ispStatusUseCase: IspUseCase,
    private val favoritesUseCase: FavoritesUseCase,
    private val watchlistUseCase: WatchlistUseCase,
    private val featureAvailabilityChecker: AvailabilityChecker,
    private val onboardingUseCase: OnboardingUseCase,
    private val ligaUseCase: LigaUseCase,
    private val contentActivationUseCase: UserSettingsUseCase,
    deviceAvailabilityChecker: AvailabilityChecker,
    playerManager: PlayerManager?
) : StateViewModel<MainActivityState, MainEvent>() {

    // Holds the account load started by LoadAccount. A new LoadAccount cancels the previous one
    // first, so at most one such load runs in ioScope at a time.
    var collectJob: Job? = null

    // Set by the signed-in and paid branches of MediaClicked. It is also overwritten by the player
    // collector in init each time the progress, playback state or current media emits, so while
    // playing it follows the player's media rather than the last click.
    var currentMedia: Media? = null

    // Cancelled each time the player's current media emits, so a job stored here does not outlive
    // the media it was started for.
    var refreshJob: Job? = null

    // The positional arguments follow MainActivityState's constructor order (nineteen values).
    // Reordering that class's parameters can move a default into a different field without a
    // compile error, as long as the types still match. createState and uiState hand out this same
    // instance.
    private val mainState = MutableStateFlow(
        MainActivityState(
            null, "", "", "", false, false, false, "", false, null, null, "", false, false, false, false,
            MikaConfigurationResponse(), emptyMap(), RestrictionType.None
        )
    )

    // Seeded with currentAuthState(), so the value is usable before the first emission.
    // SharingStarted.Lazily starts on the first collector, which is the sign-in watcher in init,
    // so in practice it starts at construction. Every emission is logged.
    val authState: StateFlow<AuthState> = authUseCase.authStateFlow()
        .onEach { Timber.d(it.toString()) }
        .stateIn(viewModelScope, SharingStarted.Lazily, authUseCase.currentAuthState())

    // Eagerly started and seeded with the stored value. The drop(1) watcher in init relies on that
    // seed being the first value it sees, so only later changes refetch the subscription.
    val premiumContentType: StateFlow<Int> = appPreferences.premiumContentTypeFlow
        .stateIn(viewModelScope, SharingStarted.Eagerly, appPreferences.currentPremiumContentType())

    // A separate scope for account loading. SupervisorJob keeps one failing child from cancelling
    // the others. It is not a child of viewModelScope, so clearing the view model does not by
    // itself cancel its jobs.
    private val ioScope = CoroutineScope(ioDispatcher + SupervisorJob())

    // Starts with ApplicationStatus.NO_OP and empty menus until applyConfiguration fills it in.
    // The auto-play flag is read from preferences once, here.
    val appState = MutableStateFlow(
        AppState(
            "", ApplicationStatus.NO_OP, emptyList(), UiMode.Default, null,
            persistentListOf(), persistentListOf(), persistentListOf(),
            true, true, "", "", true, SpecialPagesEntries(), false, 10L,
            appPreferences.isAutoPlayEnabled(), "", ""
        )
    )
    val appStateFlow: StateFlow<AppState> = appState.asStateFlow()

    // Shared by the promotion popup and the rating prompt. For a rating, content.first is the
    // rating session id that SubmitRating sends. ratingStateFlow mirrors this flow, so closing any
    // popup also hides the rating prompt.
    private val popupState = MutableStateFlow(PopupState(false, "" to ""))
    val popupStateFlow: StateFlow<PopupState> = popupState.asStateFlow()

    private val bottomBarState = MutableStateFlow(BottomBarState(false, false, false))
    val bottomBarStateFlow: StateFlow<BottomBarState> = bottomBarState.asStateFlow()

    // Replaced wholesale by SetOverlayState.
    private val overlayState = MutableStateFlow<OverlayState>(OverlayState.None)
    val overlayStateFlow: StateFlow<OverlayState> = overlayState.asStateFlow()

    // Holds the OSN/TOD bottom-sheet flags, the error flag and the external URL of the provider
    // content. Written by OpenContentProvider, the activation methods, the close events and
    // resetActivationState.
    val ispActivationState = MutableStateFlow(ISPActivationState())
    val ispActivationStateFlow: StateFlow<ISPActivationState> = ispActivationState.asStateFlow()

    // Channel.BUFFERED gives the default buffer capacity. Senders run in their own launched
    // coroutines, so once the buffer is full they wait rather than block the caller or drop the
    // effect. receiveAsFlow hands each effect to one collector only.
    val ispActivationEffects = Channel<ISPActivationEffect>(Channel.BUFFERED)
    val ispActivationEffectFlow = ispActivationEffects.receiveAsFlow()

    // Besides the popup flags, this keeps the msisdn hash and ISP name from loadIspUserInfo, which
    // RetryIspEligibility reuses.
    val ispSubscriptionState = MutableStateFlow(IspSubscriptionState())
    val ispSubscriptionStateFlow: StateFlow<IspSubscriptionState> = ispSubscriptionState.asStateFlow()

    // Carries OpenPlayer and OpenPage requests for the host's navigation.
    private val navigationEffects = Channel<MainNavigationEffect>(Channel.BUFFERED)
    val navigationEffectFlow = navigationEffects.receiveAsFlow()

    // Fed by navigate: trailers, OpenPlayerEffect from the consent path, and anything callers pass
    // in.
    private val effects = Channel<Effect>(Channel.BUFFERED)

    /** Effects other than the main navigation ones (a trailer to play) for the host to run. */
    val effectFlow = effects.receiveAsFlow()

    /** The app rating prompt, from the popup state. */
    val ratingStateFlow: StateFlow<RatingState> = popupState
        .map { RatingState(it.isVisible, it.content) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, RatingState())

    /** Whether the consent dialog shows. */
    val consentDialogStateFlow: StateFlow<Boolean> = mainState
        .map { it.showConsentUserDialog }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    // activateSafeMode here decides whether non-family-safe media is blocked in MediaClicked and
    // CheckSubscriptionStatusAndNavigate.
    val safeModeState = MutableStateFlow(SafeModeActivationState())
    val safeModeStateFlow: StateFlow<SafeModeActivationState> = safeModeState.asStateFlow()

    private val fullScreenState = MutableStateFlow(false)
    val fullScreenStateFlow: StateFlow<Boolean> = fullScreenState.asStateFlow()

    // Set by CheckForceUpdate. checkEligibility reads it to keep the ISP popup hidden while an
    // update is required.
    private val isUpdateRequired = MutableStateFlow(false)
    val isUpdateRequiredFlow: StateFlow<Boolean> = isUpdateRequired.asStateFlow()

    // Set alongside isUpdateRequired, from the TV minimum version.
    val isTvUpdateRequired = MutableStateFlow(false)

    // Refetched on HomeOpened, when the premium content type changes, on HandleRestrictedContent
    // and before play in CheckSubscriptionStatusAndNavigate. Its packageCode is what canPlay is
    // checked against.
    val subscription = MutableStateFlow(Subscription())

    /** The delayed status reset started by ActivityUpdateHandler; at most one is pending. */
    var pendingJob: Job? = null

    /** The user's latest subscriptions, which GracePeriodCoroutine reads the ISP one from. */
    internal val subscriptionLatestRepository: AccountUseCase get() = accountUseCase

    /** Where GracePeriodCoroutine reads whether a grace period alert may still show. */
    internal val gracePeriodAlertResetter: AccountUseCase get() = accountUseCase

    /** The account the device is registered with (ConfigurationPrefetchJob). */
    internal val accountRepository: AccountUseCase get() = accountUseCase

    /** Where MarkOnboardingShownSuspend records that the onboarding was shown. */
    internal val userOnboardingUseCase: OnboardingUseCase get() = onboardingUseCase

    // This and the next two are aliases that return the same flow instances as appStateFlow,
    // authState and safeModeStateFlow.
    val applicationStateFlow: StateFlow<AppState> get() = appStateFlow

    val authStateFlow: StateFlow<AuthState> get() = authState

    val safeModeActivationFlow: StateFlow<SafeModeActivationState> get() = safeModeStateFlow

    /** The last cast failure (SetCastStateError); null while none. */
    val castErrorFlow = MutableStateFlow<CastError?>(null)

    /** The user's subscription, which the main graph reads the subscription type from. */
    val userSubscriptionTypeFlow: StateFlow<Subscription> get() = subscription

    // Routed through onEvent, so a language change from code takes the same path as one from the
    // UI.
    fun changeLanguage(language: String) = onEvent(MainEvent.UpdateLanguage(language))

    // Same as a RetryConfiguration event: a full refreshAll.
    fun reloadConfiguration() = onEvent(MainEvent.RetryConfiguration)

    // ------------------------------------------------------------------
    // Initial loading
    // ------------------------------------------------------------------
    init {
        // combine emits once all three flows have emitted at least once, and again whenever any of
        // them changes. collect handles one triple at a time, so two applyConfiguration calls
        // never overlap.
        viewModelScope.launch {
            combine(
                configurationUseCase.applicationConfiguration,
                configurationUseCase.mikaConfiguration,
                configurationUseCase.dictionary
            ) { configuration, mikaConfiguration, dictionary ->
                Triple(configuration, mikaConfiguration, dictionary)
            }.collect { (configuration, mikaConfiguration, dictionary) ->
                applyConfiguration(configuration, mikaConfiguration, dictionary)
            }
        }
        // Copies the Mika configuration into mainState. Safe mode and onboarding read mikaConfig
        // from there rather than from configurationUseCase.
        viewModelScope.launch {
            configurationUseCase.mikaConfiguration.collect { configuration ->
                mainState.update { it.copy(mikaConfig = configuration) }
            }
        }
        // Each ISP response starts an auto-login token fetch. Responses are handled one after
        // another.
        viewModelScope.launch {
            autoLoginUseCase.ispResponses().collect { handleIspResponse(it) }
        }
        // distinctUntilChanged ignores auth emissions that keep the same sign-in flag, and drop(1)
        // skips the seeded value. Only real sign-in or sign-out transitions reload. Example: flags
        // false (seed), false, true lead to a single reloadData plus configurationPrefetchJob for
        // the true. A later false would only reload.
        authState
            .map { it.isLoggedIn }
            .distinctUntilChanged()
            .drop(1)
            .onEach { loggedIn -> reloadData(); if (loggedIn) configurationPrefetchJob() }
            .launchIn(viewModelScope)
        // Every emission of the rating controller's state triggers a full reload.
        contentRatingController.ratingStateFlow
            .onEach { reloadData() }
            .launchIn(viewModelScope)
        // A content the player stored for rating (its rating session id and title) raises the rating prompt.
        channelFlow { RatingPrefsObserver(contentRatingController).observePreferences(this) }
            .onEach { content -> popupState.update { PopupState(true, content) } }
            .launchIn(viewModelScope)
        // A language change reloads everything. applyConfiguration then recomputes the layout
        // direction from the stored language.
        appPreferences.languageChanges
            .onEach { reloadData() }
            .launchIn(viewModelScope)
        // The user's package changed (a voucher, a purchase): the subscription is read again, so the
        // details screens let the content it covers play.
        premiumContentType
            .drop(1)
            .onEach { subscription.value = accountUseCase.fetchSubscription() }
            .launchIn(viewModelScope)
        // Reads the stored safe mode state at startup. activate=false only matters if the read
        // fails (see updateSafeModeActivation).
        viewModelScope.launch { updateSafeModeActivation(false) }

        // When playerManager is null, none of the player collectors below are started.
        val player = playerManager?.player
        player?.playbackState
            ?.onEach { Timber.d(it.toString()) }
            ?.launchIn(viewModelScope)
        // A change of the player's media cancels any job held in refreshJob.
        player?.currentMedia
            ?.onEach { refreshJob?.cancel() }
            ?.launchIn(viewModelScope)
        // The progress position is combined only so that every tick re-runs the lambda, keeping
        // currentMedia equal to the player's media. Nothing runs until all three flows have
        // emitted.
        if (player != null) combine(
            player.progress.map { it.position },
            player.playbackState,
            player.currentMedia
        ) { _, _, media ->
            currentMedia = media
        }.launchIn(viewModelScope)
    }

    // Returns the same mainState instance, so StateViewModel and this class read and write one
    // state.
    override fun createState(): MutableStateFlow<MainActivityState> = mainState

    /** The main screen state (the state [createState] gives). */
    val uiState: MutableStateFlow<MainActivityState>
        get() = mainState

    /** Sends [effect] on [channel] without suspending the caller. */
    private fun <E> emitEffect(channel: Channel<E>, effect: E) {
        // Sending inside a launched coroutine lets non-suspending onEvent branches emit effects.
        // If viewModelScope is cancelled first, the pending send is dropped with it.
        viewModelScope.launch { channel.send(effect) }
    }

    /** Runs [block] with the loading indicator raised. */
    private fun execute(block: suspend CoroutineScope.() -> Unit) = runBlock(block)

    // Unmatched events fall through to the empty else branch and are ignored.
    fun onEvent(event: MainEvent) {
        when (event) {
            is MainEvent.LoadAccount -> {
                // Cancelling before relaunching keeps two account loads from racing to write the
                // same account.
                collectJob?.cancel()
                collectJob = ioScope.launch { accountUseCase.loadAccount(event.id, event.flag) }
            }
            is MainEvent.MediaClicked -> {
                val media = event.media
                val contentType = media.asset.premiumContentType
                // The paywall label is stored before the checks below, so it changes even when the
                // item is then blocked.
                mainState.update { it.copy(selectedContentLabel = media.asset.paywallLabel(contentType)) }
                // The checks run in order. The family-safe check comes first, so a non-family-safe
                // item is blocked under safe mode even when free. Free content then plays:
                // directly for anonymous users, inside execute with currentMedia recorded for
                // signed-in users. Anything not free falls to the last branch.
                if (safeModeStateFlow.value.activateSafeMode && !media.asset.isFamilySafe) {
                    safeModeState.update { it.copy(showRestrictedContentDialog = true) }
                } else if (contentType.isFree && !authState.value.isLoggedIn) {
                    // Anonymous trailers go to the host through effects as PlayTrailer, not
                    // through navigationEffects.
                    if (media is TrailerMedia) {
                        navigate(PlayTrailer(media))
                    } else {
                        // The second OpenPlayer argument is false for live assets and true for
                        // others.
                        emitEffect(
                            navigationEffects,
                            MainNavigationEffect.OpenPlayer(media.asset.id, !media.asset.isLive())
                        )
                    }
                } else if (contentType.isFree && authState.value.isLoggedIn) {
                    execute {
                        currentMedia = media
                        emitEffect(
                            navigationEffects,
                            MainNavigationEffect.OpenPlayer(media.asset.id, !media.asset.isLive())
                        )
                    }
                } else {
                    execute {
                        currentMedia = media
                        // This branch is reached only when the content is not free, so the
                        // assignment shows the subscription dialog.
                        mainState.update { it.copy(showSubscriptionDialog = !contentType.isFree) }
                    }
                }
            }
            is MainEvent.SetOverlayState -> overlayState.update { event.state }
            MainEvent.Refresh -> {
                viewModelScope.launch { refreshAll() }
            }
            is MainEvent.DismissDialogs -> mainState.update {
                // Closes all four dialogs at once, whichever one is open.
                it.copy(showSubscriptionDialog = false, showLoginDialog = false, showConsentUserDialog = false, showSubscriptionInfoModal = false)
            }
            MainEvent.ResetIspActivation -> resetActivationState()
            is MainEvent.ActivateOsn -> {
                execute { activateOsn(event.activate) }
                Analytics.get().log { osnActivationClicked() }
            }
            is MainEvent.ActivateTod -> {
                execute { activateTod(event.activate) }
                Analytics.get().log { todActivationClicked() }
            }
            MainEvent.DismissOsnActivation -> {
                resetActivationState()
                Analytics.get().log { osnActivationDismissed() }
            }
            MainEvent.DismissTodActivation -> {
                resetActivationState()
                // Dismissing TOD logs two analytics events, one by name and one through the log
                // builder.
                Analytics.get().log("tod_sport_access_cancel")
                Analytics.get().log { todActivationDismissed() }
            }
            MainEvent.HomeOpened -> {
                // The fetch runs asynchronously, so userType below reads the subscription held
                // before this call. A null status is interpolated as the text null.
                viewModelScope.launch { subscription.value = accountUseCase.fetchSubscription() }
                val userType = if (authState.value.isLoggedIn) {
                    "Sing In/ ${subscription.value.status?.value}"
                } else {
                    "Anonymous"
                }
                Analytics.get().log { homeOpened(userType, deviceInfo) }
                // The splash completes (later when the onboarding opens); a signed-in user's ISP
                // subscription that ended shows the grace period alert.
                viewModelScope.launch { delayedBannerSuspend() }
                // The grace period check runs only for signed-in users, with the current time
                // passed in.
                if (authState.value.isLoggedIn) viewModelScope.launch { GracePeriodCoroutine(this@MainViewModel, LocalDateTime.now())() }
            }
            is CheckForceUpdate -> {
                // Both checks compare against the minimum versions applyConfiguration stored in
                // appState.
                val appInfo: AppInfo = event.appInfo
                // An update is required when the configured minimum version is newer than the installed one
                isUpdateRequired.update {
                    // If parsing or comparing throws, runCatchingWithLog logs it and getOrDefault
                    // turns it into false, so a malformed version does not force an update.
                    runCatchingWithLog {
                        appStateFlow.value.minRequiredVersion.toVersion() > appInfo.version.toVersion()
                    }.getOrDefault(false)
                }
                isTvUpdateRequired.update {
                    runCatchingWithLog {
                        appStateFlow.value.minRequiredTvVersion.toVersion() > appInfo.version.toVersion()
                    }.getOrDefault(false)
                }
            }
            is MainEvent.OpenContentProvider -> {
                // Only OSN and TOD are handled; other providers do nothing.
                val metadata = event.metadata
                when (metadata.provider) {
                    ContentProviderType.OSN -> {
                        // For these providers the content id is stored as the external URL the
                        // sheet opens.
                        val externalUrl = metadata.contentId
                        val type = UserActivateContentType.OSN_KEY_USER_ACTIVATE_CONTENT
                        // The sheet shows only when the user has not yet activated OSN. If already
                        // activated, the success effect is sent straight away instead.
                        ispActivationState.update {
                            it.copy(
                                showOsnBottomSheet = !contentActivationUseCase.isContentActivated(type),
                                externalUrl = externalUrl
                            )
                        }
                        if (contentActivationUseCase.isContentActivated(type)) {
                            emitEffect(ispActivationEffects, ISPActivationEffect.OnOsnActivationSuccess)
                        }
                    }
                    ContentProviderType.TOD -> {
                        val externalUrl = metadata.contentId
                        val type = UserActivateContentType.TOD_KEY_USER_ACTIVATE_CONTENT
                        // Same as OSN, keyed by the TOD activation type.
                        ispActivationState.update {
                            it.copy(
                                showTodBottomSheet = !contentActivationUseCase.isContentActivated(type),
                                externalUrl = externalUrl
                            )
                        }
                        if (contentActivationUseCase.isContentActivated(type)) {
                            emitEffect(ispActivationEffects, ISPActivationEffect.OnTodActivationSuccess)
                        }
                    }
                    else -> Unit
                }
            }
            is MainEvent.PlayLastAsset -> {
                // Plays mainState's lastAssetId with the second OpenPlayer flag set to true, after
                // closing the subscription dialog.
                mainState.update { it.copy(showSubscriptionDialog = false) }
                emitEffect(navigationEffects, MainNavigationEffect.OpenPlayer(mainState.value.lastAssetId, true))
            }
            is MainEvent.PlayContent -> {
                mainState.update { it.copy(showSubscriptionDialog = false) }
                emitEffect(navigationEffects, MainNavigationEffect.OpenPlayer(event.assetId, event.playFromStart))
            }
            is MainEvent.SetRestriction -> mainState.update {
                it.copy(restrictionType = RestrictionType.valueFor(event.value))
            }
            MainEvent.ClearRestriction -> mainState.update {
                it.copy(restrictionType = RestrictionType.None)
            }
            // Premium content the user's subscription did not cover: the subscription is read again
            // (a voucher or purchase may have changed it); still not covered: the restriction dialog.
            is HandleRestrictedContent -> viewModelScope.launch {
                subscription.value = accountUseCase.fetchSubscription()
                // canPlay checks the content type against the freshly fetched packageCode. If the
                // content is covered, no restriction is set.
                if (!event.premiumContentType.canPlay(subscription.value.packageCode)) mainState.update {
                    it.copy(restrictionType = RestrictionType.valueFor(event.premiumContentType))
                }
            }
            MainEvent.SubscribeClicked -> {
                mainState.update { it.copy(showSubscriptionInfoModal = false) }
                // Opens the subscription page by its route name, with an empty second argument.
                emitEffect(navigationEffects, MainNavigationEffect.OpenPage("subscription", ""))
            }
            MainEvent.CheckSafeMode -> {
                viewModelScope.launch { updateSafeModeActivation(true) }
            }
            MainEvent.RefreshAccount -> execute { accountUseCase.refresh() }
            MainEvent.RetryConfiguration -> {
                viewModelScope.launch { refreshAll() }
            }
            MainEvent.TurnOnFamilyMode -> Analytics.get().log("turn_on_familymode")
            MainEvent.ExitIspPopup -> {
                // The exit event name depends on whether the user was found eligible for the ISP
                // premium offer.
                if (ispSubscriptionState.value.isEligibleIspPremium) {
                    Analytics.get().log("supercell_exit_claim")
                } else {
                    Analytics.get().log("supercell_exit_go_to_supercell_app")
                }
            }
            MainEvent.GoToSupercellApp -> Analytics.get().log("supercell_go_to_supercell_app")
            MainEvent.RetryIspEligibility -> {
                // Retries with the hash and ISP name loadIspUserInfo stored. If none were stored,
                // empty strings are passed.
                viewModelScope.launch {
                    val subscriptionState = ispSubscriptionState.value
                    checkEligibility(subscriptionState.msisdnHash.orEmpty(), subscriptionState.ispName.orEmpty())
                }
            }
            MainEvent.DismissIspError -> ispSubscriptionState.update {
                it.copy(showIspSubscriptionPopup = false, isError = false)
            }
            MainEvent.ExitFamilyMode -> {
                // Leaving family mode turns safe mode off through the same path as confirming it
                // on.
                viewModelScope.launch { activateSafeMode(false) }
                Analytics.get().log("exit_familymode_popup")
            }
            MainEvent.ConfirmFamilyMode -> {
                viewModelScope.launch { activateSafeMode(true) }
            }
            // All three popup exits hide the popup and clear its content. Dismiss and the
            // secondary action record it as shown; the primary action hands its action to
            // promotionUseCase instead.
            MainEvent.DismissPopup -> {
                viewModelScope.launch { promotionUseCase.markPopupShown() }
                popupState.update { it.copy(isVisible = false, content = "" to "") }
            }
            is MainEvent.PopupAction -> {
                viewModelScope.launch { promotionUseCase.onPopupAction(event.action) }
                popupState.update { it.copy(isVisible = false, content = "" to "") }
            }
            MainEvent.PopupSecondaryAction -> {
                viewModelScope.launch { promotionUseCase.markPopupShown() }
                popupState.update { it.copy(isVisible = false, content = "" to "") }
            }
            // Analytics fire only when the TOD content sheet is also showing. The event name
            // depends on whether the loading indicator is up.
            MainEvent.CloseTodBottomSheet -> {
                ispActivationState.update { it.copy(showTodBottomSheet = false) }
                if (ispActivationState.value.showTodContentBottomSheet) {
                    if (isLoading.value) {
                        Analytics.get().log("tod_sport_loading_exit")
                    } else {
                        Analytics.get().log { todContentClosed() }
                    }
                }
            }
            MainEvent.CloseOsnBottomSheet -> ispActivationState.update {
                it.copy(showOsnBottomSheet = false)
            }
            MainEvent.ReloadData -> reloadData()
            is MainEvent.DismissRestrictedContent -> safeModeState.update {
                it.copy(showRestrictedContentDialog = false)
            }
            // Reloads only while safe mode is on; turning it off does not reload here.
            MainEvent.SafeModeChanged -> {
                if (safeModeStateFlow.value.activateSafeMode) {
                    reloadData()
                }
            }
            is MainEvent.TrackAnalytics -> Analytics.get().log { trackEvent(event) }
            is MainEvent.SetFullScreen -> fullScreenState.update { event.enabled }
            is MainEvent.OpenPage -> emitEffect(navigationEffects, MainNavigationEffect.OpenPage(event.route, ""))
            MainEvent.RenewIsp -> {
                viewModelScope.launch { ispStatusUseCase.renewSubscription() }
                Analytics.get().log("Renew_ISP_clicked")
            }
            MainEvent.GracePeriodAction -> {
                // The status is captured before it is cleared, so the launched handler still gets
                // it while the alert closes at once. A null status sends nothing.
                val gracePeriodStatus: GracePeriodStatus? = mainState.value.gracePeriodStatus
                viewModelScope.launch { gracePeriodStatus?.let { ispUserUseCase.handleGracePeriod(it) } }
                mainState.update { it.copy(gracePeriodStatus = null) }
            }
            MainEvent.SearchStarted -> Analytics.get().log("search_started")
            is MainEvent.SaveSearch -> {
                viewModelScope.launch { appPreferences.saveRecentSearch(event.query) }
            }
            is MainEvent.StartWatchingLiga -> {
                execute { ligaUseCase.startWatching(event.id) }
                Analytics.get().log("start_watching_liga_clicked")
            }
            is MainEvent.CloseLigaPopup -> {
                // The popup closes either way; declined is reported as a separate analytics event.
                mainState.update { it.copy(showLigaPopup = false) }
                if (event.declined) {
                    Analytics.get().log("decline_liga_clicked")
                } else {
                    Analytics.get().log("la liga_popup_closed_phase 3")
                }
            }
            // Records the onboarding as seen and stops the app from starting with it.
            MainEvent.OnboardingFinished -> {
                viewModelScope.launch { onboardingUseCase.setUserOnboardingFlowSeen() }
                mainState.update { it.copy(startWithOnboardingFlow = false) }
            }
            // The onboarding check runs only for free users or anonymous users. The account
            // refresh runs in every case.
            MainEvent.CheckOnboarding -> {
                if (premiumContentType.value.isFree() || !authState.value.isLoggedIn) {
                    viewModelScope.launch { checkOnboardingFlow() }
                }
                viewModelScope.launch { accountUseCase.refresh() }
            }
            is MainEvent.UpdateLanguage -> {
                // The language is saved first, then applied as the app locale.
                // LocaleListCompat.forLanguageTags expects BCP 47 tags.
                viewModelScope.launch {
                    appPreferences.setLanguage(event.language)
                    androidx.appcompat.app.AppCompatDelegate.setApplicationLocales(androidx.core.os.LocaleListCompat.forLanguageTags(event.language))
                }
            }
            is MainEvent.SetBottomBarVisible -> mainState.update {
                it.copy(isBottomBarVisible = event.visible)
            }
            is SetCastStateError -> castErrorFlow.value = event.state
            // Play on a details screen: the package is read again (a voucher or purchase may have
            // changed it); content it covers plays once its consent, if it asks one, is given.
            is CheckSubscriptionStatusAndNavigate -> viewModelScope.launch {
                // Same order as MediaClicked: the family-safe check first, then coverage by the
                // freshly fetched package, then the consent path.
                val media = event.media
                val contentType = media.asset.premiumContentType
                subscription.value = accountUseCase.fetchSubscription()
                if (safeModeStateFlow.value.activateSafeMode && !media.asset.isFamilySafe) {
                    safeModeState.update { it.copy(showRestrictedContentDialog = true) }
                } else if (!contentType.canPlay(subscription.value.packageCode)) {
                    mainState.update { it.copy(restrictionType = RestrictionType.valueFor(contentType)) }
                } else {
                    playWithConsent(media)
                }
            }
            // The consent sheet's accept: the answer is sent, then the held media plays.
            is OnStartWatchingConsentedContent -> viewModelScope.launch {
                // The held media is read before the consent is sent. If sending fails, onSuccess
                // does not run, so the sheet and the held media stay as they are.
                val media = mainState.value.tempMediaForConsent
                accountUseCase.sendConsent(event.consentCode, true).onSuccess {
                    mainState.update { it.copy(showProceedToLoginDialog = false, userConsentStatus = null, tempMediaForConsent = null) }
                    if (media != null) navigate(OpenPlayerEffect(media))
                }
            }
            // Declined: the answer is sent; closed otherwise: nothing is sent. The media is dropped.
            is OnCloseConsentBottomSheet -> {
                // The code is read before the state is cleared; afterwards it would be null.
                val code = mainState.value.userConsentStatus?.consentCode
                mainState.update { it.copy(showProceedToLoginDialog = false, userConsentStatus = null, tempMediaForConsent = null) }
                if (event.isDecline && code != null) viewModelScope.launch { accountUseCase.sendConsent(code, false) }
            }
            // The consent asks a signed-in user: sign in, then come back to the content.
            is OnConfirmProceedToLoginDialog -> {
                mainState.update { it.copy(showConsentUserDialog = false) }
                // Opens sign-in with the asset id and the back-to-details flag from the event, so
                // the user can return to the content.
                emitEffect(navigationEffects, MainNavigationEffect.OpenPage(SignInRoute.buildRoute(event.assetId, false, event.backToContentDetails), ""))
            }
            // A signed-in user without a package asked for premium content: the subscription info.
            is SkipEffect -> mainState.update { it.copy(showSubscriptionInfoModal = event.skip) }
            // The onboarding is left (PremiumGateAction 0, on to the plans): it is done.
            SkipNone -> {
                // Same effect as OnboardingFinished.
                viewModelScope.launch { onboardingUseCase.setUserOnboardingFlowSeen() }
                mainState.update { it.copy(startWithOnboardingFlow = false) }
            }
            is SubmitRating -> {
                // The rating goes to the prompt's rating session; the prompt closes.
                val sessionId = popupState.value.content.first
                // The session id is read first because resetting the popup clears its content.
                popupState.update { PopupState() }
                viewModelScope.launch { contentRatingController.sendRating(sessionId, event.rating) }
            }
            else -> {}
        }
    }

    // Each call launches its own refreshAll; overlapping calls, e.g. from a sign-in and a language
    // change, are not merged.
    fun reloadData() {
        viewModelScope.launch { refreshAll() }
    }

    /**
     * Opens the player on [media]. Content whose provider asks a consent plays once the user has
     * given it: anonymous users are asked to sign in first, a consent not given yet is asked in
     * the consent sheet (the media is held until it is answered).
     */
    private suspend fun playWithConsent(media: Media) {
        // A null or empty consent code means no consent is needed, so the player opens straight
        // away. navigate returns Unit, which is what allows `return navigate(...)`.
        val code = media.asset.requiredConsentCode
        if (code.isNullOrEmpty()) return navigate(OpenPlayerEffect(media))
        // Anonymous users get the consent sign-in dialog. The asset id and held media are stored
        // so OnConfirmProceedToLoginDialog and the later play can use them.
        if (!authState.value.isLoggedIn) {
            mainState.update { it.copy(showConsentUserDialog = true, assetId = media.asset.id, backToContentDetails = true, tempMediaForConsent = media) }
            return
        }
        // If fetching the consent fails, nothing happens: no player and no sheet. A null
        // userConsented counts as not given.
        accountUseCase.fetchConsent(code).onSuccess { consent ->
            if (consent.userConsented == true) {
                navigate(OpenPlayerEffect(media))
            } else {
                mainState.update { it.copy(userConsentStatus = consent, showProceedToLoginDialog = true, tempMediaForConsent = media) }
            }
        }
    }

    /** Sends [event] to the host (events). */
    fun emit(event: MainEvent) = event.emit()

    /** Hands [effect] to the host (effectFlow). */
    fun navigate(effect: Effect) = emitEffect(effects, effect)

    // Called for every combined emission of the three configuration flows. It computes the
    // application status, navigation menus and platform settings, then writes them into appState
    // in one update and lowers the loading indicator.
    suspend fun applyConfiguration(
        config: ApplicationConfiguration,
        response: MikaConfigurationResponse,
        translations: Map<String, String>
    ) {
        // With VPN blocking configured and a VPN active, only the status changes. The early return
        // skips the rest, including hideLoading.
        if (response.vpn.blockConnections && VpnNetworkMonitor.isVpnActive(vpnDetector.connectivityManager)) {
            appState.update { it.copy(applicationStatus = ApplicationStatus.VPN_CONNECTED) }
            return
        }
        // Installs that did not come from Google Play or Huawei AppGallery count as sideloaded
        val isSideload = if (response.platforms.android.sideloadMessage.active) {
            // Debuggable builds are not checked. For others, getInstallSourceInfo is used from API
            // 30 and getInstallerPackageName below it. A lookup that throws gives null, and a null
            // installer counts as sideloaded because it matches neither store.
            val context: Context = contextProvider.context
            if (!context.isDebuggable()) {
                val installerPackageName = runCatching {
                    if (Build.VERSION.SDK_INT >= 30) {
                        context.packageManager.getInstallSourceInfo(context.packageName).installingPackageName
                    } else {
                        context.packageManager.getInstallerPackageName(context.packageName)
                    }
                }.getOrNull()
                installerPackageName != "com.android.vending" && installerPackageName != "com.huawei.appmarket"
            } else {
                false
            }
        } else {
            false
        }
        val searchEnabled = response.search.enabled
        val recommendationsEnabled = response.search.recommendationsEnabled
        val minRequiredVersion = response.minRequiredVersion.android
        val storeUrl = response.storeUrls.android
        val isSideloadMessageDismissible = response.platforms.android.sideloadMessage.dismissible
        val blockVpnConnections = response.vpn.blockConnections
        val errorBarDisableAfter = response.vpn.errorBarDisableAfter
        val minRequiredTvVersion = response.minRequiredVersion.androidTV
        val tvStoreUrl = response.storeUrls.androidTV
        // Only the exact value "en" gives LTR; any other stored language gives RTL.
        val layoutDirection = if (appPreferences.language.first() == "en") {
            AppLayoutDirection.LTR
        } else {
            AppLayoutDirection.RTL
        }
        val isGeoBlock = geoBlockChecker()

        // The first match wins: no top navigation routes gives ERROR even when geoblocked;
        // geoblocking outranks sideloading.
        val newAppStatus = when {
            config.topNavigationRoutes.isEmpty() -> ApplicationStatus.ERROR
            isGeoBlock -> ApplicationStatus.GEOBLOCKED
            isSideload -> ApplicationStatus.SIDELOADED
            else -> ApplicationStatus.ACTIVE
        }

        // Items whose mapped route is empty are dropped. The start menu is the valid item whose
        // page id equals startingPageLoggedInId, else the first valid item, else null.
        val navItems = config.topNavigationRoutes.map { navMenuToNavigationItemMapper.toNavigationItem(it) }
        val validNavItems = navItems.filter { it.route.isNotEmpty() }
        val startMenu = validNavItems.find { it.page.id == config.startingPageLoggedInId }
            ?: validNavItems.firstOrNull()

        val subRoutes = config.subNavigationRoutes
            .map { routeMapToSubNavigationItemMapper.toSubNavigationItem(it) }
            .filter { it.route.isNotEmpty() }

        // The dictionary is set on the string provider before appState changes, so UI reacting to
        // the update resolves the new strings.
        stringResourceProvider.dictionary = translations
        // Signed-in users get their account refreshed on each applied configuration.
        if (authState.value.isLoggedIn) {
            accountUseCase.refresh()
        }

        appState.update {
            it.copy(
                configuration = config,
                navigationMenus = validNavItems.toPersistentList(),
                subNavigationRoutes = subRoutes.toPersistentList(),
                vpnErrorBarDisableAfter = errorBarDisableAfter.toLong(),
                layoutDirection = layoutDirection,
                dictionary = translations,
                applicationStatus = newAppStatus,
                startingNavigationMenu = startMenu,
                searchEnabled = searchEnabled,
                recommendationsEnabled = recommendationsEnabled,
                minRequiredVersion = minRequiredVersion,
                storeUrl = storeUrl,
                isSideloadMessageDismissible = isSideloadMessageDismissible,
                blockVPNConnection = blockVpnConnections,
                minRequiredTvVersion = minRequiredTvVersion,
                tvStoreUrl = tvStoreUrl
            )
        }
        // Lowers the indicator that refreshAll raised.
        hideLoading()
    }

    // ------------------------------------------------------------------
    // ISP / OSN / TOD / SafeMode logic
    // ------------------------------------------------------------------
    fun resetActivationState() {
        // Closes both activation sheets and clears the error and URL. showTodContentBottomSheet is
        // left as it is.
        ispActivationState.update {
            it.copy(
                showOsnBottomSheet = false,
                showTodBottomSheet = false,
                isError = false,
                externalUrl = null
            )
        }
    }

    // On success it stores the server's state and takes the safeMode flag from the Mika
    // configuration in mainState; an active safe mode reloads content. On failure it stores
    // !activate and safeMode false. Traced: the startup call passes false, so a failed read stores
    // activateSafeMode true; CheckSafeMode passes true, so a failed read stores false.
    suspend fun updateSafeModeActivation(activate: Boolean) {
        val result = safeModeStatusUseCase.isSafeModeActive()
        result.onSuccess { isActive ->
            safeModeState.update {
                it.copy(
                    isLoading = false,
                    activateSafeMode = isActive,
                    safeMode = mainState.value.mikaConfig.safeMode
                )
            }
            if (isActive) {
                reloadData()
            }
        }
        result.onFailure {
            safeModeState.update {
                it.copy(
                    showSafeModeDialog = false,
                    isLoading = false,
                    activateSafeMode = !activate,
                    safeMode = false
                )
            }
        }
    }

    // Asks whether OSN activation is allowed. If allowed, it stores the user's choice, logs and
    // sends the success effect. Allowed or not, it closes the OSN and TOD content sheets and sets
    // isError to the negation of allowed. A failed check sets the error and closes only the TOD
    // content sheet.
    suspend fun activateOsn(activate: Boolean) {
        val result = osnEligibilityUseCase.isOsnActivationAllowed()
        result.onSuccess { allowed ->
            if (allowed) {
                contentActivationUseCase.setUserActivateContent(
                    UserActivateContentType.OSN_KEY_USER_ACTIVATE_CONTENT,
                    activate
                )
                Analytics.get().log("osn_activated")
                emitEffect(ispActivationEffects, ISPActivationEffect.OnOsnActivationSuccess)
            }
            ispActivationState.update {
                it.copy(showOsnBottomSheet = false, showTodContentBottomSheet = false, isError = allowed.not())
            }
        }
        result.onFailure {
            Analytics.get().log("osn_activation_error")
            ispActivationState.update { state ->
                state.copy(showTodContentBottomSheet = false, isError = true)
            }
        }
    }

    // Onboarding starts only when all four hold: the content type is free, the network state is
    // AvailableState, the user has not seen it, and the Mika configuration enables it. Example:
    // free, connected and unseen, but showOnboarding false, gives false. The result is stored in
    // mainState and also returned.
    suspend fun checkOnboardingFlow(): Boolean {
        val isFree = premiumContentType.value.isFree()
        val isConnected =
            connectivityManager.networkState(connectivityManager.connectivityManager) is AvailableState
        val seen = onboardingUseCase.userOnboardingFlowSeen()
        val showOnboarding = mainState.value.mikaConfig.showOnboarding
        val startWithOnboarding = isFree && isConnected && !seen && showOnboarding
        mainState.update { it.copy(startWithOnboardingFlow = startWithOnboarding) }
        return startWithOnboarding
    }

    // A token from the response's auto-login URL leads on to the ISP user info lookup. A failed
    // fetch is only logged.
    suspend fun handleIspResponse(ispResponse: ISPResponse) {
        val tokenResult = autoLoginUseCase.fetchAutoLoginToken(ispResponse.autoLoginUrl.toString())
        tokenResult.onSuccess { token -> loadIspUserInfo(token, ispResponse) }
        tokenResult.onFailure { Timber.d(it) }
    }

    // Writes the safe mode choice. On success it stores the new value and reloads content. On
    // failure it stores !activate, keeping the shown state opposite to the failed request, and
    // takes safeMode from the Mika configuration in both cases.
    suspend fun activateSafeMode(activate: Boolean) {
        val result = safeModeUseCase.setSafeModeActive(activate)
        result.onSuccess {
            safeModeState.update {
                it.copy(
                    showSafeModeDialog = false,
                    isLoading = false,
                    activateSafeMode = activate,
                    safeMode = mainState.value.mikaConfig.safeMode
                )
            }
            reloadData()
        }
        result.onFailure {
            safeModeState.update {
                it.copy(
                    showSafeModeDialog = false,
                    isLoading = false,
                    activateSafeMode = !activate,
                    safeMode = mainState.value.mikaConfig.safeMode
                )
            }
        }
    }

    // Same flow as activateOsn, for TOD. Success logs two events before sending the success
    // effect.
    suspend fun activateTod(activate: Boolean) {
        val result = todEligibilityUseCase.isTodActivationAllowed()
        result.onSuccess { allowed ->
            if (allowed) {
                contentActivationUseCase.setUserActivateContent(
                    UserActivateContentType.TOD_KEY_USER_ACTIVATE_CONTENT,
                    activate
                )
                Analytics.get().log("tod_sport_access_unlock")
                Analytics.get().log("tod_activated")
                emitEffect(ispActivationEffects, ISPActivationEffect.OnTodActivationSuccess)
            }
            ispActivationState.update {
                it.copy(showTodBottomSheet = false, showTodContentBottomSheet = false, isError = allowed.not())
            }
        }
        result.onFailure {
            Analytics.get().log("tod_activation_error")
            ispActivationState.update { state ->
                state.copy(showTodContentBottomSheet = false, isError = true)
            }
        }
    }

    // Sets the status to NO_OP and raises the loading indicator, which applyConfiguration lowers.
    // The three fetches run one after another, then the account is refreshed for signed-in users.
    suspend fun refreshAll() {
        showLoading()
        appState.update { it.copy(applicationStatus = ApplicationStatus.NO_OP) }
        configurationUseCase.fetchApplicationConfiguration()
        configurationUseCase.fetchMikaConfiguration()
        configurationUseCase.fetchDictionary()
        if (authState.value.isLoggedIn) {
            accountUseCase.refresh()
        }
    }

    // Fetches the ISP user info with the token. A missing username ends the success branch without
    // changes. Eligibility is checked before the hash and name are stored, so the popup can update
    // before they are written. A failed lookup replaces the whole subscription state instead of
    // copying it, dropping any stored hash and name.
    suspend fun loadIspUserInfo(token: String, ispResponse: ISPResponse) {
        val userInfoResult = ispUserInfoUseCase(ispResponse.getUserInfoUrl.toString(), token)
        userInfoResult.onSuccess { userResponse ->
            val username = userResponse.ispData?.username ?: return@onSuccess
            checkEligibility(username, ispResponse.name.toString())
            ispSubscriptionState.update {
                it.copy(msisdnHash = username, ispName = ispResponse.name.toString())
            }
        }
        userInfoResult.onFailure {
            ispSubscriptionState.update { IspSubscriptionState(showIspSubscriptionPopup = false, isError = true) }
        }
    }

    // ELIGIBLE and NOT_ELIGIBLE show the popup unless an update is required. NOT_ELIGIBLE stores
    // the redirection URL, or an empty string if none. Any other status is recorded as CLAIMED
    // with the popup hidden. A failed call hides the popup and sets isError, keeping the other
    // fields.
    suspend fun checkEligibility(msisdnHash: String, ispName: String) {
        val result = ispEligibilityUseCase(msisdnHash, ispName)
        result.onSuccess { response ->
            when (response.status) {
                EligibilityStatus.ELIGIBLE -> {
                    ispSubscriptionState.update {
                        it.copy(
                            showIspSubscriptionPopup = !isUpdateRequiredFlow.value,
                            isEligibleIspPremium = true,
                            isError = false,
                            status = "ELIGIBLE",
                            packageType = response.packageType
                        )
                    }
                    Analytics.get().log("supercell_claim_now")
                }

                EligibilityStatus.NOT_ELIGIBLE -> ispSubscriptionState.update {
                    it.copy(
                        showIspSubscriptionPopup = !isUpdateRequiredFlow.value,
                        isEligibleIspPremium = false,
                        isError = false,
                        status = "NOT_ELIGIBLE",
                        redirectionUrl = response.redirectionUrl ?: ""
                    )
                }

                else -> ispSubscriptionState.update {
                    it.copy(
                        showIspSubscriptionPopup = false,
                        isEligibleIspPremium = false,
                        isError = false,
                        status = "CLAIMED"
                    )
                }
            }
        }
        result.onFailure {
            ispSubscriptionState.update { it.copy(showIspSubscriptionPopup = false, isError = true) }
        }
    }
}
