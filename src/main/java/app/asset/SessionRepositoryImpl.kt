/*
 * Implements the account repository by passing most calls straight to two UserDataRepository
 * instances and to local auth storage, usually returning their Result unchanged. The two logout
 * paths clear local user data and stored credentials, but differ in their remote calls and in how
 * they recover from failure. Four calls that yield a Boolean (checkSafeMode, verifyEmail,
 * isNameAvailable, validateAuthToken) share updateSafeMode for their success side effects. Stored
 * credentials and a sync state are built once, when the repository is constructed.
 */
package app.asset

import app1001.common.data.local.datasource.LocalDataSourceImpl
import app1001.common.domain.model.device.DeviceInfo
import app1001.common.domain.model.login.PasswordRegexRule
import app1001.common.domain.model.safeMode.SafeModeValues
import app.account.UserDataRepository
import app.analytics.Analytics
import app.auth.AuthTokenManager2
import app.cast.BaseMobileApplication
import app.content.details.RepositoryCallRouter
import app.prefs.AppPreferences
import app.repository.AccountRepository
import app.tracking.AnalyticsEvent

import com.google.firebase.FirebaseException
import com.google.firebase.auth.FirebaseAuthRecentLoginRequiredException

import timber.log.Timber

class SessionRepositoryImpl(
    private val accountDataSource: UserDataRepository,
    private val localUserAuthDataSource: AuthTokenManager2,
    private val localDataSource: LocalDataSourceImpl,
    private val middlewareDataSource: UserDataRepository,
    private val sessionDataSource: AppPreferences,
    private val safeModePreferences: RepositoryCallRouter,
    context: BaseMobileApplication
) : AccountRepository {
    val userCredentials = ze.e0_2.c(localUserAuthDataSource.getUserCredentials())

    /**
     * The collector gets this repository as its session source and the auth manager's update flow
     * as its user flow.
     */
    val syncState = ze.e0_2.l(
        SyncStateCollector(
            currentUserFlow = localUserAuthDataSource.localDataUpdateFLow,
            sessionDatasource = this,
            context = context
        )
    )

    override suspend fun fetchAccount(userType: String): Result<AccountInfoResponse> {
        return accountDataSource.loadDeviceInfo(userType)
    }

    override suspend fun logout(): Result<Unit> {
        return runCatching {
            // The remote call runs only when stored credentials hold a non-empty userId, so a
            // signed-out state skips it.
            if (localUserAuthDataSource.getUserCredentials().userId.isNotEmpty()) {
                middlewareDataSource.refreshSubscriptions()
            }
            // Local clearing comes before the sync and the analytics event, so a failure in those
            // later steps leaves local state already cleared.
            localDataSource.deleteUserData()
            localUserAuthDataSource.clearUserData()

            // runCatching stops at the first throw; if refreshSubscriptions throws, the clearing
            // above is skipped and only the failure branch below can recover.
            accountDataSource.syncSubscriptions()
            Analytics.provider().track(AnalyticsEvent.LOGOUT)
        }.onFailure {
            /**
             * A Firebase failure other than a recent-login requirement
             * still clears the local session data.
             */
            when (it) {
                is FirebaseAuthRecentLoginRequiredException -> {
                    // Nothing is cleared here, so if refreshSubscriptions threw this exception the
                    // local session survives; it is only logged.
                    Timber.d(it)
                }

                is FirebaseException -> {
                    // If this call throws again, that failure is ignored and the local
                    // clearing below still runs.
                    runCatching { middlewareDataSource.refreshSubscriptions() }
                    localDataSource.deleteUserData()
                    localUserAuthDataSource.clearUserData()
                    Timber.d(it)
                }

                else -> {
                    // Other errors are only logged; local data is cleared only if the throw came
                    // after the clearing calls ran.
                    Timber.d(it)
                }
            }
        }
    }

    override suspend fun changePassword(oldPassword: String, newPassword: String): Result<Boolean> {
        return middlewareDataSource.updateUserName(oldPassword, newPassword)
    }

    override suspend fun refreshSession(): Result<Boolean> {
        return middlewareDataSource.loadPreferences()
    }

    override suspend fun fetchSession(): Result<SessionResponse> {
        return middlewareDataSource.loadSession()
    }

    override suspend fun getPasswordRegexRules(): Result<List<Pair<PasswordRegexRule, Boolean>>> {
        return accountDataSource.refreshToken()
            .mapCatching {
                // Every rule starts paired with false, so two rules r1 and r2 become [(r1, false),
                // (r2, false)]; a throw while mapping becomes a failed Result.
                it.data.map { rule -> rule to false }
            }
    }

    override suspend fun checkLoggedIn(): Result<Boolean> {
        // When not logged in, no remote call is made and the result is success(false).
        return if (localUserAuthDataSource.isLoggedIn()) {
            middlewareDataSource.verifyLicense()
        } else {
            Result.success(false)
        }
    }

    override suspend fun checkSafeMode(): Result<Boolean> {
        // updateSafeMode runs only on success, and the Result is returned unchanged.
        return accountDataSource.clearSession()
            .onSuccess { updateSafeMode(it) }
    }

    override suspend fun verifyEmail(emailID: String, code: String): Result<Boolean> {
        return accountDataSource.saveCredentials(code, emailID).onSuccess {
            updateSafeMode(it)
        }
    }

    override suspend fun logoutAndClear(): Result<Unit> {
        return runCatching {
            accountDataSource.clearLocalUserData()
            localDataSource.deleteUserData()
            localUserAuthDataSource.clearUserData()

            // Locale flags are updated only after the local data and credentials are cleared.
            sessionDataSource.updateLocaleFlags()

            Analytics.provider().track(AnalyticsEvent.LOGOUT)
        }.onFailure {
            // These calls sit outside runCatching, so a throw here escapes the function instead of
            // becoming a failed Result.
            localDataSource.deleteUserData()
            localUserAuthDataSource.clearUserData()
            sessionDataSource.updateLocaleFlags()
            Timber.d(it)
        }
    }

    override suspend fun isNameAvailable(userId: String): Result<Boolean> {
        return accountDataSource.getUserById(userId)
            .onSuccess {
                updateSafeMode(it)
            }
    }

    /**
     * Only a true value has effects: it tracks SIGN_IN and then calls fetchAccountInfo. A false
     * value does nothing.
     */
    private suspend fun updateSafeMode(safeMode: Boolean) {
        if (safeMode) {
            Analytics.provider().track(AnalyticsEvent.SIGN_IN)
            safeModePreferences.fetchAccountInfo()
        }
    }

    override suspend fun registerDevice(deviceInfo: DeviceInfo) {
        accountDataSource.registerDevice(deviceInfo)
    }

    override suspend fun setSafeMode(enabled: Boolean): Result<Boolean> {
        // The Boolean is turned into an enum constant, and that constant's name string is what
        // gets sent.
        return middlewareDataSource.checkEligibility(SafeModeValues.valueFor(enabled).name)
    }

    override suspend fun requestEmailCode(email: String): Result<Unit> {
        return accountDataSource.fetchFavoriteState(email)
    }

    override suspend fun validateAuthToken(token: String): Result<Boolean> {
        return accountDataSource.getFavorites(token)
            .onSuccess {
                updateSafeMode(it)
            }
    }

    override suspend fun signIn(token: String, email: String, withCloudSync: Boolean): Result<Unit> {
        // SIGN_IN is tracked only when setFavorite succeeds, and the success value becomes Unit.
        return accountDataSource.setFavorite(token, email, withCloudSync).mapCatching {
            Analytics.provider().track(AnalyticsEvent.SIGN_IN)
        }
    }
}
