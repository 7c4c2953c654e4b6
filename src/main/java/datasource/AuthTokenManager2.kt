/*
 * Plain properties give synchronous reads of the tokens, login state and credentials, suspend
 * setters do the writes, and flows let callers watch for changes. Grace-period alerts are kept per
 * status string, and content activation per UserActivateContentType. The activation read is a
 * plain function while its write suspends. clearUserData removes the stored values of the user.
 */
package datasource

import app1001.common.domain.model.account.UserActivateContentType
import app1001.common.domain.model.account.UserCredentials
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow

/** The signed-in user's tokens, login flag, profile and per-user flags, kept on the device. */
interface AuthTokenManager2 {
    /** Emits a timestamp whenever any stored value changes. */
    val localDataUpdateFLow: Flow<Long>
    val tokensStatus: SharedFlow<Unit>
    val refreshToken: String
    val resetToken: String
    val authToken: String
    var isLoggedIn: Boolean
    var userCredentials: UserCredentials
    suspend fun setAuthTokens(resetToken: String?, authToken: String?, refreshToken: String?)
    suspend fun shouldShowGracePeriodAlert(status: String): Boolean
    suspend fun setShouldShowGracePeriodAlert(status: String, show: Boolean)
    fun userActivateContent(contentType: UserActivateContentType): Boolean
    suspend fun setUserActivateContent(contentType: UserActivateContentType, isCheck: Boolean)
    fun phoneNumber(): String
    fun userEmail(): String
    suspend fun clearUserData()
    suspend fun setUserOnboardingShown()
    suspend fun userOnboardingFlowSeen(): Boolean
}
