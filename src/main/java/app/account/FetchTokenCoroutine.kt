/*
 * Reads the ID token from the repository's token provider; the token may be null.
 */
package app.account

suspend fun fetchToken(userDataRepository: UserDataRepository): Result<String?> {
    return runCatchingWithLog {
        userDataRepository.tokenProvider.getIdToken()
    }
}
