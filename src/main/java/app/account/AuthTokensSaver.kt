/*
 * Logs in with the given email and password through the remote service, then stores the returned
 * reset, auth and refresh tokens in the local auth data source.
 */
package app.account

internal class AuthTokensSaver(
    private val repository: AppRepository,
    private val email: String,
    private val password: String,
    private val rememberMe: Boolean
) {

    suspend fun save(): Result<Unit> = repository.runCatchingWithLog {
        val response = repository.getRemoteService().loginWithCredentials(email, password)
        repository.localUserAuthDataSource.setAuthTokens(
            resetToken = response.resetToken,
            authToken = response.authToken,
            refreshToken = response.refreshToken
        )
    }
}
