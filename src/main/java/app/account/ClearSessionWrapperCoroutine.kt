/*
 * Runs clearSession through CoroutineRunner.runOn with the local auth data source and returns a
 * Result.
 */
package app.account

import app.coroutines.CoroutineRunner

suspend fun AppRepository.clearSessionWrapper(favoriteId: String): Result<Unit> =
    CoroutineRunner.runOn(localUserAuthDataSource) {
        clearSession(favoriteId)
    }
