/*
 * Gives callers one object for sign-in, account loading, opt-in updates and auth state, forwarding
 * each call to the AccountRepository and returning its Result unchanged. The integer mode picks
 * the repository call behind load() and process(). getAuthState() reads the repository session to
 * build either a LoggedIn user or Anonymous.
 */
package app.content.details

import account.AccountRepository
import app1001.common.domain.model.AuthState
import app1001.common.domain.model.account.User
import app1001.common.domain.model.account.UserActivateContentType
import kotlinx.coroutines.flow.Flow

public class AccountFacade(
    public val accountRepository: AccountRepository,
    // Selects which repository call load() and process() delegate to.
    public val mode: Int
) {
    public val authStateFlow: Flow<Any?>
        get() = accountRepository.syncState

    public suspend fun login(email: String, password: String): Result<Any?> =
        accountRepository.verifyEmail(email, password)

    public suspend fun register(email: String, password: String, optIn: Boolean): Result<Any?> =
        accountRepository.signIn(email, password, optIn)

    /**
     * Mode 1 goes to loadAccount and 2 to reloadAccount; every other value, including 0 and 5,
     * falls to syncAccount.
     */
    public suspend fun load(): Result<Any?> = when (mode) {
        1 -> accountRepository.loadAccount()
        2 -> accountRepository.reloadAccount()
        else -> accountRepository.syncAccount()
    }

    /**
     * Modes 1 and 2 land here in updateAccount, so one mode value can route load() and process()
     * to unrelated calls.
     */
    public suspend fun process(value: String): Result<Any?> = when (mode) {
        0 -> accountRepository.checkAccount(value)
        5 -> accountRepository.verifyAccount(value)
        else -> accountRepository.updateAccount(value)
    }

    /** Fetches the signed-in user's account afresh (the splash waits for it). */
    public suspend fun fetchAccount(): Result<Any?> =
        accountRepository.fetchAccount()

    public suspend fun updateOptIn(enabled: Boolean): Result<Any?> =
        accountRepository.updateOptIn(enabled)

    public fun canActivateContent(contentType: UserActivateContentType): Boolean =
        accountRepository.userActivateContent(contentType)

    public fun getAuthState(): AuthState {
        val session = accountRepository.session
        return if (session.isLoggedIn()) {
            val credentials = session.getUserCredentials()
            AuthState.LoggedIn(
                User(
                    credentials.userId,
                    credentials.emails.firstOrNull() ?: "",
                    credentials.mobileNumber
                )
            )
        } else {
            AuthState.Anonymous
        }
    }
}
