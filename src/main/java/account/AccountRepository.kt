/*
 * Declares the account contract the app uses. It offers read-only views of the stored session
 * (syncState, session, userCredentialsState, localUserAuthDataSource) plus suspend calls to the
 * backend that return a Result instead of throwing. The calls build on each other through the
 * stored session: sendSms or requestEmailCode sends a code, verifyOtp stores the tokens it yields,
 * and createPassword then uses the stored reset token, so it must follow a successful verifyOtp.
 * Sign-in calls may load the profile, which updates the stored session and so makes syncState and
 * userCredentialsState emit. The sign-out calls differ in which backend call they make and in
 * whether the stored session is cleared when that call fails.
 */
package account

import app1001.common.domain.model.account.UserActivateContentType
import app1001.common.domain.model.account.UserCredentials
import app1001.common.domain.model.login.PasswordRegexRule
import app1001.common.domain.model.login.SendSMSResponse
import app1001.common.domain.model.subscription.SubscriptionLatestResponse
import datasource.AuthTokenManager2
import kotlinx.coroutines.flow.Flow

/**
 * The signed-in user's account: phone and password sign-in, one-time codes, passwords, the
 * profile and the session stored on the device. Every call answers with a [Result]; a failed
 * call carries an [app1001.common.service.login.model.AuthApiError] where the backend gave one.
 */
interface AccountRepository {
    /** Emits whenever the stored session (tokens, login flag, profile) changes. */
    val syncState: Flow<Any?>

    /** The session as stored on the device. */
    val session: AccountSession

    /** Where the session is stored: tokens, login flag, profile and per-user flags. */
    val localUserAuthDataSource: AuthTokenManager2

    /** The stored profile, again whenever the stored session changes. */
    val userCredentialsState: Flow<UserCredentials>

    /** Signs in with phone number and password; false when the backend rejects the credentials. */
    suspend fun verifyEmail(username: String, password: String): Result<Boolean>

    /** Signs in with phone number and password, then loads the profile when [loadProfile] is set. */
    suspend fun signIn(username: String, password: String, loadProfile: Boolean): Result<Boolean>

    /** Loads the signed-in user's profile and stores it. */
    suspend fun loadAccount(): Result<UserCredentials>

    /** Exchanges the stored sign-in token for new tokens. */
    suspend fun reloadAccount(): Result<Boolean>

    /** Reloads the profile when signed in; false when nobody is signed in. */
    suspend fun syncAccount(): Result<Boolean>

    /** Whether the phone number already has a password (an unknown number has none). */
    suspend fun checkAccount(phoneNumber: String): Result<Boolean>

    /** Signs in with a magic link code. */
    suspend fun verifyAccount(magicLinkCode: String): Result<Boolean>

    /** Stores the safe mode value on the backend; true when it is on. */
    suspend fun updateAccount(value: String): Result<Boolean>

    /** Turns safe mode on or off. */
    suspend fun updateOptIn(enabled: Boolean): Result<Boolean>

    /**
     * Answers at once, without suspending, from the per-user flags kept on the device; the
     * implementation reads them from the token manager and makes no backend call.
     */
    fun userActivateContent(contentType: UserActivateContentType): Boolean

    /** Sends a one-time code by SMS to the phone number. */
    suspend fun sendSms(phoneNumber: String): Result<SendSMSResponse>

    /** Checks the one-time code of the phone number and stores the tokens it yields. */
    suspend fun verifyOtp(phoneNumber: String, code: String): Result<Boolean>

    /** The password rules of the backend. */
    suspend fun getPasswordRules(): Result<List<PasswordRegexRule>>

    /** Sets the password with the reset token stored by the code check, then signs in. */
    suspend fun createPassword(password: String): Result<Boolean>

    /** Loads the profile (same as [loadAccount]). */
    suspend fun fetchAccount(): Result<UserCredentials>

    /** Sends a one-time code by SMS for a password reset. */
    suspend fun requestEmailCode(phoneNumber: String): Result<SendSMSResponse>

    /** The user's latest subscription. */
    suspend fun getSubscriptionLatest(): Result<SubscriptionLatestResponse>

    /** Signs out on the backend, then clears the stored session. */
    suspend fun logout(): Result<Unit>

    /** Clears the stored session whether or not the backend call succeeds. */
    suspend fun logoutAndClear(): Result<Unit>

    /** Deletes the account on the backend, then clears the stored session. */
    suspend fun deleteAccount(): Result<Unit>
}

/** The session stored on the device. */
interface AccountSession {
    /**
     * Reads the stored login flag with no backend call; verifyOtp leaves it as it was, and
     * createPassword sets it.
     */
    fun isLoggedIn(): Boolean

    /**
     * Returns the profile as last stored by a profile load, not one fetched from the backend on
     * this call.
     */
    fun getUserCredentials(): UserCredentials
}
