/*
 * Pings the remote service, then clears local user data; a throwing ping skips clearing.
 */
package app.account

internal suspend fun AppRepository.logout(): Result<Unit> = runCatchingWithLog {
    getRemoteService().ping()
    localUserAuthDataSource.clearUserData()
}
