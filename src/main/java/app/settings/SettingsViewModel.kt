/*
 * Holds the settings screen's state in one flow and keeps it current. The state is seeded from the
 * local auth source and app info. In init, three flows are collected in viewModelScope, and work
 * is started to load subscription data and the latest subscription. onEvent runs a countdown,
 * refreshes the session, or deletes the account. Every write uses viewState.update with copy, so
 * coroutines that change different fields do not overwrite each other.
 */
package app.settings

import app.auth.AuthTokenManager2
import client.ClientSettings
import chat.ChatHelper
import androidx.lifecycle.viewModelScope
import app1001.common.domain.model.device.AppInfo
import app.content.details.AccountActions
import app.content.details.AccountFacade
import app.content.details.RemoteConfigRouter
import app.content.details.RemoteRepositoryRouter
import app.content.details.RepositoryCallRouter
import app.prefs.AppPreferences
import app.viewmodel.StateViewModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SettingsViewModel(
    clientSettings: ClientSettings,
    private val subscriptionRepository: AccountActions,
    private val settingsRepository: AccountActions,
    private val configSource: AppPreferences,
    private val preferences: RepositoryCallRouter,
    private val billingSource: RemoteRepositoryRouter,
    private val ioDispatcher: CoroutineDispatcher,
    private val appInfo: AppInfo,
    localUserAuthDataSource: AuthTokenManager2,
    accountFacade: AccountFacade,
    extractorProvider: ChatHelper,
    private val appConfigProvider: RemoteConfigRouter
) : StateViewModel<SettingsViewState, SettingsEvent>() {

    /**
     * Starts with all five flags false; outside code reads it only through flagsFlow.
     */
    private val flagsState = MutableStateFlow(FlagsState(false, false, false, false, false))

    /** The settings dialog's state (ReferenceInvoker id 6 shows it on SettingsEvent.DialogRequested). */
    val uiState = MutableStateFlow(settings.SettingsUiState())
    val flagsFlow: StateFlow<FlagsState> = flagsState.asStateFlow()


    /**
     * Phone and email are read once here at construction. The subscription type, image URL and
     * latest subscription keep their placeholder values until the flows and fetches in init
     * replace them.
     */
    private val viewState =
        MutableStateFlow<SettingsViewState>(
            SettingsViewState(
                userSubscriptionType = 0,
                userPhoneNumber = localUserAuthDataSource.phoneNumber(),
                userEmail = localUserAuthDataSource.userEmail(),
                appVersion = appInfo.version,
                subscriptionEnDate = "",
                baseImageUrl = "",
                subscription = null,
                isps = emptyList(),
                backgroundImage = "",
                latestSubscription = null,
                isLoading = false,
                errorMessage = null
            )
        )

    /**
     * Countdown length in milliseconds, since it is passed straight to delay; 0 means no countdown
     * is pending.
     */
    val countdownState = MutableStateFlow<Int>(0)
    /**
     * Kept so that a repeated StartCountdown can cancel the pending countdown before starting a
     * new one.
     */
    private var timerJob: Job? = null

    init {
        viewModelScope.let { scope ->
            val authState = accountFacade.authStateFlow
                .stateIn(scope, SharingStarted.Eagerly, accountFacade.getAuthState())
            // Each source flow feeds its values back into this view model
            configSource.subscriptionTypeFlow.onEach { type -> viewState.update { it.copy(userSubscriptionType = type) } }.launchIn(scope)
            // The emitted value is ignored; phone and email are read again from the local source
            // on each change.
            authState.onEach {
                viewState.update { it.copy(userPhoneNumber = localUserAuthDataSource.phoneNumber(), userEmail = localUserAuthDataSource.userEmail()) }
            }.launchIn(scope)
            // Nothing happens until a config exists; every later config replaces baseImageUrl.
            extractorProvider.configRepository.stateFlow.filterNotNull().onEach { config ->
                viewState.update { it.copy(baseImageUrl = config.services.imageResizerServiceUrl) }
            }.launchIn(scope)
        }
        fetchSubscriptionData()
        fetchLatestSubscription()
        // Both this line and the config flow above write baseImageUrl, and whichever runs last
        // sets the value.
        viewState.update { it.copy(baseImageUrl = appConfigProvider.current().services.imageResizerServiceUrl) }
    }

    /**
     * Hands the mutable viewState to StateViewModel as the state it exposes.
     */
    override fun createState() = viewState

    fun onEvent(event: SettingsEvent) {
        when (event) {
            StartCountdown -> {
                // Example: the first StartCountdown sets 3000, and the job waits 3000 ms and then
                // resets to 0. A second StartCountdown during that wait sees 3000, cancels the old
                // job and waits the full 3000 ms again, so the countdown restarts.
                if (countdownState.value == 0) countdownState.value = 3000
                timerJob?.cancel()
                timerJob = viewModelScope.launch(ioDispatcher) {
                    delay(countdownState.value.toLong())
                    countdownState.value = 0
                }
            }
            RefreshSession -> viewModelScope.launch {
                try {
                    // Only a successful Result changes state: loading ends, the new subscription
                    // type is stored, and subscription data is fetched again. A failed Result is
                    // ignored, and a thrown exception is only printed.
                    subscriptionRepository.refreshSession()
                        .onSuccess {
                            viewState.update { state -> state.copy(isLoading = false) }
                            preferences.setSubscriptionType(it.subscriptionType)
                            fetchSubscriptionData()
                        }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            DeleteAccount -> {
                viewModelScope.launch {
                    try {
                        // A successful deletion changes no state here.
                        val deleteResult = settingsRepository.deleteAccount()
                        // Any non-success result ends loading and sets the failure's message, the
                        // same outcome as a thrown exception below.
                        if (deleteResult.isFailure) {
                            viewState.update { it.copy(isLoading = false, errorMessage = deleteResult.exceptionOrNull()?.message ?: "Account deletion failed") }
                        }
                    } catch (e: Exception) {
                        viewState.update { it.copy(isLoading = false, errorMessage = e.message ?: "Account deletion failed") }
                    }
                }
            }
        }
    }

    /**
     * Runs from init and after each successful session refresh. It calls showLoading and then
     * clears any earlier error.
     */
    private fun fetchSubscriptionData() {
        launchInScope {
            showLoading()
            viewState.update { it.copy(errorMessage = null) }
        }
    }

    private fun fetchLatestSubscription() {
        launchInScope {
            try {
                // Requests the latest subscription for this app's package. A failed Result leaves
                // the state unchanged.
                settingsRepository.getSubscriptionLatest(
                    appPackage = appInfo.packageName
                ).onSuccess { latest -> viewState.update { it.copy(latestSubscription = latest) } }
            } catch (e: Exception) {
                // A thrown exception ends loading but leaves errorMessage empty.
                viewState.update { it.copy(isLoading = false, errorMessage = null) }
            }
        }
    }

    private fun launchInScope(block: suspend CoroutineScope.() -> Unit) {
        // Runs every background task on ioDispatcher within viewModelScope, so the work is
        // cancelled when the view model is cleared.
        viewModelScope.launch(ioDispatcher, block = block)
    }
}
