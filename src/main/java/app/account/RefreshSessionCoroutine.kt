/*
 * Refreshes a session by key through AuthorizedRequest with the local auth data source.
 */
package app.account

import auth.AuthorizedRequest

internal suspend fun UserDataRepository.refreshSession(sessionKey: String): Result<String> =
    AuthorizedRequest.execute(localUserAuthDataSource) {
        getRemoteService().refreshSession(sessionKey)
    }
