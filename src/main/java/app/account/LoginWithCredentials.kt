package app.account

import app.auth.setLoggedIn
import app.auth.setUserCredentials
import app1001.common.service.login.model.AuthApiError
import app1001.common.service.login.model.AuthLoginError
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HttpStatusCode

/**
 * Logs in with the given username and password, stores the returned tokens and updates the login status.
 *
 * @param username String - The username to be used for login.
 * @param password String - The password to be used for login.
 * @return Result<Boolean> - Whether the user is logged in, false for rejected credentials, or the logged failure.
 */
suspend fun AppRepository.LoginWithCredentials(username: String, password: String): Result<Boolean> = runCatchingWithLog {
    // This catch also covers storing tokens and login status, so those failures are converted too.
    try {
        val tokensResponse = remoteService.loginWithCredentials(username, password)   // Perform the login with credentials and get the tokens

        // Store the tokens
        authTokenManager.setAuthTokens(tokensResponse.resetToken, tokensResponse.authToken, tokensResponse.refreshToken)

        val loggedIn = !tokensResponse.authToken.isNullOrEmpty()
        authTokenManager.setLoggedIn(loggedIn)

        // A failure to load the user's credentials is only logged
        val credentials = runCatchingWithLog { remoteService.getUserCredentials() }.getOrNull()

        credentials?.let { authTokenManager.setUserCredentials(it) }
        loggedIn
    } catch (exception: Exception) {
        // All other exceptions become one unknown error, and the original cause is dropped.
        if (exception !is ApiException) {
            throw AuthApiError.UnknownError // Handles all non-ApiException errors
        }

        // The body is read before checking the status because both together decide the outcome.
        val errorMessage = exception.response.bodyAsText(Charsets.UTF_8)

        val responseStatusCode = exception.response.status

        // Invalid credentials end the login with false; every other error is rethrown
        if (responseStatusCode != HttpStatusCode.Unauthorized || !errorMessage.contains("INVALID_CREDENTIALS", ignoreCase = true)) {
            throw AuthLoginError.getError(responseStatusCode, errorMessage)
        }

        // Rejected credentials succeed with false, so callers can tell them apart from other
        // errors.
        false
    }
}
