package app.account

import app.auth.setLoggedIn
import app.auth.setUserCredentials
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.tasks.await

/**
 * Exchanges the current Firebase id token for new tokens, stores them and updates the user's login status.
 * Does nothing and yields false when both an auth token and a refresh token are already stored.
 * On failure the user is marked as logged out.
 *
 * @return Result<Boolean> - Whether the session was refreshed, or the logged failure.
 */
suspend fun AppRepository.RefreshSession(): Result<Boolean> = runCatchingWithLog {
    val authToken = authTokenManager.authToken
    val refreshToken = authTokenManager.refreshToken

    // Nothing to do when both tokens are already stored
    if (authToken.isNotEmpty() && refreshToken.isNotEmpty()) {
        return@runCatchingWithLog false
    }

    // Otherwise store the current Firebase id token first
    val currentUser = FirebaseAuth.getInstance().currentUser

    if (currentUser == null) {
        return@runCatchingWithLog false
    } else {
        // Passing false lets Firebase return a cached id token instead of forcing a new one.
        val token = currentUser.getIdToken(false).await().token
        if (token.isNullOrEmpty()) {
            return@runCatchingWithLog false
        }

        // Only the auth slot gets the id token; reset and refresh tokens are stored empty here.
        authTokenManager.setAuthTokens("", token, "")
    }

    val tokensResponse = remoteService.refreshTokens()

    authTokenManager.setAuthTokens(
        tokensResponse.resetToken,
        tokensResponse.authToken,
        tokensResponse.refreshToken
    )

    // Sign out of Firebase; a failure here is only logged
    runCatchingWithLog { FirebaseAuth.getInstance().signOut() }

    // Failures here and in signOut stay inside their own Result, so the user is not marked logged
    // out.
    val userCredentials = runCatchingWithLog { remoteService.getUserCredentials() }.getOrNull()
    userCredentials?.let { authTokenManager.setUserCredentials(it) }

    // A missing or empty auth token from the exchange leaves the user logged out.
    authTokenManager.setLoggedIn(!tokensResponse.authToken.isNullOrEmpty())

    true
}.onFailure { authTokenManager.setLoggedIn(false) }
