/*
 * Implements the account contract by sending each call through appRepository's remote service or
 * its account helpers, then writing what comes back into the token manager. Reads of the session
 * go to that manager at call time, so they see the latest stored tokens, flag and profile. On the
 * code and account-check paths, loginError and mapFailure turn backend errors into login errors,
 * and createPassword maps them to password errors. The other calls hand back whatever failure
 * their call produced.
 */
package account

import app.account.ApiException
import app.account.AppRepository
import app.account.LoginWithCredentials
import app.account.deleteUser
import app.account.fetchSubscriptionLatest
import app.account.getPasswordRegex
import io.ktor.http.HttpStatusCode
import app.account.runCatchingWithLog
import app.auth.setLoggedIn
import app.auth.setUserCredentials
import app1001.common.domain.model.account.UserActivateContentType
import app1001.common.domain.model.account.UserCredentials
import app1001.common.domain.model.login.PasswordRegexRule
import app1001.common.domain.model.login.SendSMSResponse
import app1001.common.domain.model.safeMode.SafeModeValues
import app1001.common.domain.model.subscription.SubscriptionLatestResponse
import app1001.common.service.login.model.AuthApiError
import app1001.common.service.login.model.AuthLoginError
import app1001.common.service.login.model.AuthPasswordError
import io.ktor.client.statement.bodyAsText
import datasource.AuthTokenManager2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

/**
 * [AccountRepository] over the account gateway of [AppRepository] (svod/users, ac/sms) and the
 * session it stores on the device.
 */
class AccountRepositoryImpl(
    private val appRepository: AppRepository,
) : AccountRepository {
    /**
     * A getter, not a stored field, so every use asks appRepository for its current data source.
     */
    private val tokens get() = appRepository.localUserAuthDataSource

    override val localUserAuthDataSource: AuthTokenManager2
        get() = appRepository.localUserAuthDataSource

    /**
     * Emits the stored profile once when collected, then re-reads it on every update signal; the
     * signal's own value is ignored.
     */
    override val userCredentialsState: Flow<UserCredentials>
        get() = tokens.localDataUpdateFLow.map { tokens.userCredentials }.onStart { emit(tokens.userCredentials) }

    override val syncState: Flow<Any?>
        get() = tokens.localDataUpdateFLow

    /**
     * Answers from the token manager on each call rather than keeping copies taken at
     * construction.
     */
    override val session: AccountSession = object : AccountSession {
        override fun isLoggedIn(): Boolean = tokens.isLoggedIn

        override fun getUserCredentials(): UserCredentials = tokens.userCredentials
    }

    override suspend fun verifyEmail(username: String, password: String): Result<Boolean> =
        appRepository.LoginWithCredentials(username, password)

    /**
     * The profile load's result is ignored, so a successful sign-in stays a success even when
     * loading the profile fails; a false answer loads nothing.
     */
    override suspend fun signIn(username: String, password: String, loadProfile: Boolean): Result<Boolean> =
        appRepository.LoginWithCredentials(username, password).onSuccess { if (it && loadProfile) loadAccount() }

    override suspend fun loadAccount(): Result<UserCredentials> = runCatchingWithLog {
        appRepository.getRemoteService().getUserCredentials().also { tokens.setUserCredentials(it) }
    }

    override suspend fun reloadAccount(): Result<Boolean> = runCatchingWithLog {
        val response = appRepository.getRemoteService().refreshTokens()
        tokens.setAuthTokens(response.resetToken, response.authToken, response.refreshToken)
        // The login flag follows the new auth token: a null or empty token stores the user as
        // signed out and returns false, even when a refresh token came back.
        val loggedIn = !response.authToken.isNullOrEmpty()
        tokens.setLoggedIn(loggedIn)
        loggedIn
    }

    /**
     * When signed in, gives true once the profile has loaded, or the load's failure; when signed
     * out, gives success false with no backend call.
     */
    override suspend fun syncAccount(): Result<Boolean> =
        if (tokens.isLoggedIn) loadAccount().map { true } else Result.success(false)

    override suspend fun checkAccount(phoneNumber: String): Result<Boolean> = runCatchingWithLog {
        // Adds the plus only when it is missing: "123" becomes "+123", and "+123" stays as it is.
        val number = if (phoneNumber.startsWith("+")) phoneNumber else "+$phoneNumber"
        // A response without passwordSet counts as a number with no password.
        appRepository.getRemoteService().requestPasswordReset(number).passwordSet ?: false
    }.recoverCatching { error ->
        // An unknown number has no password yet.
        if (error !is ApiException || error.response.status != HttpStatusCode.NotFound) throw error
        // Every other failure was rethrown above and is then mapped by loginError below.
        false
    }.mapFailure { loginError(it) }

    /**
     * Stores whatever tokens the magic link code returns; the result is true only when an auth
     * token came back, and in that case the profile is loaded too.
     */
    override suspend fun verifyAccount(magicLinkCode: String): Result<Boolean> = runCatchingWithLog {
        storeTokens(appRepository.getRemoteService().fetchAuthTokens(magicLinkCode).let {
            Triple(it.resetToken, it.authToken, it.refreshToken)
        })
    }

    /**
     * The backend call happens first; the returned flag comes from parsing value locally, not from
     * the response.
     */
    override suspend fun updateAccount(value: String): Result<Boolean> = runCatchingWithLog {
        appRepository.getRemoteService().setSafeMode(value)
        SafeModeValues.valueFor(value) == SafeModeValues.ON
    }

    /**
     * Sends the enum constant's name as the safe mode value, which updateAccount then parses.
     */
    override suspend fun updateOptIn(enabled: Boolean): Result<Boolean> =
        updateAccount((if (enabled) SafeModeValues.ON else SafeModeValues.OFF).name)

    override fun userActivateContent(contentType: UserActivateContentType): Boolean =
        tokens.userActivateContent(contentType)

    override suspend fun sendSms(phoneNumber: String): Result<SendSMSResponse> = runCatchingWithLog {
        // The backend wants the number with its leading plus.
        val number = if (phoneNumber.startsWith("+")) phoneNumber else "+$phoneNumber"
        appRepository.getRemoteService().sendSmsCode(number)
    }.mapFailure { loginError(it) }

    override suspend fun verifyOtp(phoneNumber: String, code: String): Result<Boolean> = runCatchingWithLog {
        val number = if (phoneNumber.startsWith("+")) phoneNumber else "+$phoneNumber"
        val response = appRepository.getRemoteService().verifyOtp(number, code)
        // A wrong code answers without tokens: it is refused, and the session in place stays.
        if (response.authToken.isEmpty() && response.resetToken.isEmpty()) throw AuthLoginError.Unauthorized
        // The tokens are kept for making the password next; the user counts as signed in once it
        // is made (createPassword), so the sign-in flow is not reset under the password screen.
        tokens.setAuthTokens(response.resetToken, response.authToken, response.refreshToken)
        true
    }.mapFailure { loginError(it) }

    override suspend fun getPasswordRules(): Result<List<PasswordRegexRule>> =
        appRepository.getPasswordRegex().map { it.data }

    /**
     * Needs the reset token that verifyOtp stored. The login flag is set before the profile load,
     * and a failed load does not fail the call. Only ApiException failures are mapped to password
     * errors by HTTP status; all other failures pass through unchanged.
     */
    override suspend fun createPassword(password: String): Result<Boolean> = runCatchingWithLog {
        appRepository.getRemoteService().resetPassword(password, tokens.resetToken)
        tokens.setLoggedIn(true)
        loadAccount()
        true
    }.mapFailure { if (it is ApiException) AuthPasswordError.getError(it.response.status) else it }

    override suspend fun fetchAccount(): Result<UserCredentials> = loadAccount()

    override suspend fun requestEmailCode(phoneNumber: String): Result<SendSMSResponse> = sendSms(phoneNumber)

    override suspend fun getSubscriptionLatest(): Result<SubscriptionLatestResponse> =
        appRepository.fetchSubscriptionLatest()

    /**
     * If the ping fails, clearUserData is never reached and the session stays stored;
     * logoutAndClear covers that case.
     */
    override suspend fun logout(): Result<Unit> = runCatchingWithLog {
        appRepository.getRemoteService().ping()
        tokens.clearUserData()
    }

    override suspend fun logoutAndClear(): Result<Unit> {
        val result = logout()
        // Clears only on failure, because a successful logout has already cleared; the failure is
        // still returned to the caller.
        if (result.isFailure) tokens.clearUserData()
        return result
    }

    /**
     * The stored session is cleared only when the delete succeeded.
     */
    override suspend fun deleteAccount(): Result<Unit> =
        appRepository.deleteUser().onSuccess { tokens.clearUserData() }

    /** Stores the tokens of a sign-in and its profile; true when it signed the user in. */
    private suspend fun storeTokens(response: Triple<String?, String?, String?>): Boolean {
        val (resetToken, authToken, refreshToken) = response
        tokens.setAuthTokens(resetToken, authToken, refreshToken)
        // Signed in means a non-null, non-empty auth token: (reset, null, refresh) stores all
        // three values but marks the user signed out.
        val loggedIn = !authToken.isNullOrEmpty()
        tokens.setLoggedIn(loggedIn)
        // A failed profile load is ignored; the sign-in result stands.
        if (loggedIn) loadAccount()
        return loggedIn
    }

    /**
     * Keeps an AuthApiError as it is and maps an ApiException by HTTP status and body text, using
     * empty text when the body can't be read. Anything else becomes UnknownError.
     */
    private suspend fun loginError(error: Throwable): Throwable = when (error) {
        is AuthApiError -> error
        is ApiException -> AuthLoginError.getError(error.response.status, runCatching { error.response.bodyAsText() }.getOrDefault(""))
        else -> AuthApiError.UnknownError
    }

    /**
     * A success comes back unchanged; only the exception of a failure is replaced.
     */
    private inline fun <T> Result<T>.mapFailure(transform: (Throwable) -> Throwable): Result<T> =
        exceptionOrNull()?.let { Result.failure(transform(it)) } ?: this
}
