/*
 * One class implements many use-case interfaces over the same repository, so the view model
 * factory can pass a single instance to every slot that asks for one of them. Remote calls go
 * through repository.getRemoteService() inside runCatchingWithLog, which turns exceptions into
 * failed Results. Sign-in state and per-user flags come from the local auth data source. The
 * promotion flag lives in the app's DataStore preferences. IspUseCases keeps the ISP calls apart
 * over the same repository type.
 */
package app.main

import app.account.AppRepository
import app.account.checkIspActivation
import app.account.fetchAuthToken
import app.account.fetchIspUser
import app.account.fetchSubscriptionLatest
import app.account.isSafeModeOn
import app.account.runCatchingWithLog
import app.prefs.AppPreferences
import app1001.common.domain.model.AuthState
import app1001.common.domain.model.account.User
import app1001.common.domain.model.consent.ConsentUserResponse
import app1001.common.domain.model.device.DeviceInfo
import app.account.registerDevice
import app1001.common.domain.model.account.UserActivateContentType
import app1001.common.domain.model.isp.GracePeriodStatus
import app1001.common.domain.model.isp.ISPResponse
import app1001.common.domain.model.subscription.IspUserResponse
import app1001.common.domain.model.safeMode.SafeModeValues
import app1001.common.domain.model.subscription.Subscription
import app1001.common.domain.model.subscription.SubscriptionLatestResponse
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import usecase.AccountUseCase
import usecase.FavoritesUseCase
import usecase.IspUseCase
import usecase.LigaUseCase
import usecase.OnboardingUseCase
import usecase.ParentalControlUseCase
import usecase.ProfileUseCase
import usecase.UserSettingsUseCase
import usecase.WatchlistUseCase

/**
 * The main screen's account use cases over the account gateway of [repository] and the session it
 * stores on the device: sign-in state, account and subscription, safe mode, activated content
 * providers, ISP auto-login, onboarding and the promotion popup.
 */
class AccountUseCases(
    private val repository: AppRepository,
    private val preferences: AppPreferences,
) : UserSettingsUseCase, AccountUseCase, OnboardingUseCase, LigaUseCase, FavoritesUseCase,
    WatchlistUseCase, ProfileUseCase, ParentalControlUseCase {

    /**
     * Read from the repository on every use rather than cached.
     */
    private val session get() = repository.localUserAuthDataSource

    override val accountRepository: AppRepository get() = repository

    /**
     * Returns the latest subscription response as one Result; a thrown exception becomes a
     * failure.
     */
    override suspend fun fetchAllItems(): Result<SubscriptionLatestResponse> =
        runCatchingWithLog { repository.getRemoteService().getLatestSubscription() }

    /**
     * Emits the current state once on collection, then recomputes it on each local data update.
     * The update's own value is ignored, so every update triggers a fresh read even when nothing
     * changed.
     */
    override fun authStateFlow(): Flow<AuthState> =
        session.localDataUpdateFLow.map { currentAuthState() }.onStart { emit(currentAuthState()) }

    override fun currentAuthState(): AuthState =
        if (session.isLoggedIn) {
            val credentials = session.userCredentials
            // Only the first email is used, with an empty one when the list is empty; userId and
            // mobileNumber pass through unchanged.
            AuthState.LoggedIn(User(credentials.userId, credentials.emails.firstOrNull() ?: "", credentials.mobileNumber))
        } else {
            AuthState.Anonymous
        }

    /** Safe mode is a setting of the signed-in user; it is off for anonymous use. */
    override suspend fun isSafeModeActive(): Result<Boolean> =
        if (session.isLoggedIn) runCatchingWithLog { repository.isSafeModeOn() } else Result.success(false)

    override suspend fun setSafeModeActive(active: Boolean): Result<Unit> = runCatchingWithLog {
        // The enum constant's name, ON or OFF, is what the service receives.
        repository.getRemoteService().setSafeMode((if (active) SafeModeValues.ON else SafeModeValues.OFF).name)
        // The service's reply is dropped, so the Result carries only success or failure.
        Unit
    }

    override fun isContentActivated(type: UserActivateContentType): Boolean = session.userActivateContent(type)

    override suspend fun setUserActivateContent(type: UserActivateContentType, activate: Boolean) =
        session.setUserActivateContent(type, activate)

    /**
     * Example: a signed-in user stored as "b" refreshes for id "a", or for id "b" with flag true;
     * for id "b" with flag false nothing happens.
     */
    override suspend fun loadAccount(id: String, flag: Boolean) {
        if (session.isLoggedIn && (flag || session.userCredentials.userId != id)) refresh()
    }

    /** The subscription running now (GET svod/subscription: the backend lists only running ones); none: free. */
    override suspend fun fetchSubscription(): Subscription =
        runCatchingWithLog { repository.getRemoteService().getActiveSubscription() }.getOrNull()
            ?.subscriptions?.firstOrNull() ?: Subscription()

    override suspend fun refresh() {
        if (!session.isLoggedIn) return
        // On failure the stored credentials stay as they were; on success they are replaced, and
        // currentAuthState reads the new values from then on.
        runCatchingWithLog { repository.getRemoteService().getUserCredentials() }
            .onSuccess { session.userCredentials = it }
    }

    /**
     * Calls the same repository check as IspUseCases.isTodActivationAllowed.
     */
    override suspend fun isOsnActivationAllowed(): Result<Boolean> = repository.checkIspActivation()

    /** The ISP detection answer of this network, once; none when the detection fails. */
    override fun ispResponses(): Flow<ISPResponse> = flow {
        // A failed detection completes the flow without emitting, so collectors see an empty flow
        // instead of an error.
        runCatchingWithLog { repository.getRemoteService().getIspInfo() }.onSuccess { emit(it) }
    }

    override suspend fun fetchAutoLoginToken(url: String): Result<String> = fetchAuthToken(url)

    /** The grace period alert of [status] was handled: it is not shown again. */
    override suspend fun handleGracePeriod(status: GracePeriodStatus) =
        session.setShouldShowGracePeriodAlert(status.flagKey, false)

    override suspend fun registerDevice(deviceInfo: DeviceInfo): Result<Unit> = repository.registerDevice(deviceInfo)

    /**
     * Both consent calls return the server's consent record for code, wrapped like the other
     * remote calls.
     */
    override suspend fun fetchConsent(code: String): Result<ConsentUserResponse> =
        runCatchingWithLog { repository.getRemoteService().getConsent(code) }

    override suspend fun sendConsent(code: String, consented: Boolean): Result<ConsentUserResponse> =
        runCatchingWithLog { repository.getRemoteService().setConsent(code, consented) }

    override suspend fun userOnboardingFlowSeen(): Boolean = session.userOnboardingFlowSeen()

    override suspend fun setUserOnboardingFlowSeen() = session.setUserOnboardingShown()

    override suspend fun markPopupShown() {
        // Writes true to the promotion-seen key; repeated calls write the same value.
        preferences.dataStore.edit { it[AppPreferences.LALIGA_PROMOTION_SEEN_KEY] = true }
    }

    /**
     * Whatever its action string, a popup action only marks the popup as seen.
     */
    override suspend fun onPopupAction(action: String) = markPopupShown()

    /**
     * Starting to watch also only marks the popup as seen; id is not used.
     */
    override suspend fun startWatching(id: String) = markPopupShown()
}

/** The ISP use cases: user info, TOD activation and renewal, over [repository]. */
class IspUseCases(private val repository: AppRepository) : IspUseCase {
    /**
     * The argument order flips: invoke takes url then token, and fetchIspUser gets token then url.
     */
    override suspend fun invoke(url: String, token: String): Result<IspUserResponse> = fetchIspUser(token, url)

    override suspend fun isTodActivationAllowed(): Result<Boolean> = repository.checkIspActivation()

    override suspend fun renewSubscription() {
        // The fetched result is discarded; renewing only issues the request.
        repository.fetchSubscriptionLatest()
    }
}
