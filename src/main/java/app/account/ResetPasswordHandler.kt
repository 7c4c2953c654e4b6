/*
 * Resets the password with the stored reset token, marks the user logged in, and tries to store
 * fresh credentials. An ApiException maps by status through AuthPasswordError, and anything else
 * maps to UnknownError.
 */
package app.account

import app.auth.setLoggedIn
import app.auth.setUserCredentials
import app1001.common.service.login.model.AuthApiError
import app1001.common.service.login.model.AuthPasswordError

internal class ResetPasswordHandler(
	private val repository: AppRepository,
	private val email: String,
) {
	suspend fun run(): Result<Boolean> = repository.runCatchingWithLog {
		val token = repository.localUserAuthDataSource.resetToken
		val rememberLogin = false
		repository.lazyRemoteService.value.resetPassword(email, token).message
		// rememberLogin is fixed at false, so this block always runs and a success returns true.
		if (!rememberLogin) {
			repository.localUserAuthDataSource.setLoggedIn(true)
			// This call has its own wrapper, so a failed fetch is dropped by getOrNull and does
			// not fail the reset.
			repository.runCatchingWithLog { repository.lazyRemoteService.value.getUserCredentials() }
				.getOrNull()
				?.let { credentials -> repository.localUserAuthDataSource.setUserCredentials(credentials) }
		}
		!rememberLogin
	}.mapException { throwable ->
		when (throwable) {
			is ApiException -> AuthPasswordError.getError(throwable.response.status)
			else -> AuthApiError.UnknownError
		}
	}
}
