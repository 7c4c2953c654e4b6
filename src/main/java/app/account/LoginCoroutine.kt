/*
 * Logs in by fetching auth tokens, storing them and the logged-in flag locally, then loading user
 * credentials if that call succeeds.
 */
package app.account

import app.auth.setLoggedIn
import app.auth.setUserCredentials
import app1001.common.service.login.model.AuthApiError
import app1001.common.service.login.model.AuthLoginError
import io.ktor.client.plugins.ResponseException
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HttpStatusCode

internal suspend fun AppRepository.login(identifier: String): Result<Boolean> =
    runCatchingWithLog {
        try {
            val authTokens = getRemoteService().fetchAuthTokens(identifier)
            // A null or empty auth token means a failed login, yet the tokens are still stored
            // below.
            val isAuthenticated = !authTokens.authToken.isNullOrEmpty()
            if (isAuthenticated) {
                // Old user data is wiped only on success, before the new tokens are written.
                localUserAuthDataSource.clearUserData()
            }
            localUserAuthDataSource.setAuthTokens(
                authTokens.resetToken, authTokens.authToken, authTokens.refreshToken
            )
            localUserAuthDataSource.setLoggedIn(isAuthenticated)

            // The nested wrapper keeps a credentials failure from failing the login; credentials
            // simply stay unset.
            runCatchingWithLog { getRemoteService().getUserCredentials() }
                .getOrNull()
                ?.let { userCredentials ->
                    localUserAuthDataSource.setUserCredentials(userCredentials)
                }
            isAuthenticated
        } catch (e: Exception) {
            if (e !is ResponseException) {
                // Non-HTTP failures lose their original cause here.
                throw AuthApiError.UnknownError
            }
            val body = e.response.bodyAsText(Charsets.UTF_8)
            val status = e.response.status
            // Invalid credentials end in a plain false result, other errors are mapped and rethrown
            if (status != HttpStatusCode.Unauthorized || !body.startsWith("INVALID_CREDENTIALS", ignoreCase = true)) {
                // E.g. a 401 with body "invalid_credentials…" returns false, while a 401 with
                // another body or a 500 throws the mapped error.
                throw AuthLoginError.getError(status, body)
            }
            false
        }
    }
