/*
 * Makes the same remote call as loadConfig, but on Dispatchers.IO, through CoroutineRunner.execute
 * with the local auth data source, returning a Result.
 */
package app.account

import app.runner.CoroutineRunner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun UserDataRepository.runDataFetch(): Result<NetworkODINResponse> =
    withContext(Dispatchers.IO) {
        CoroutineRunner.execute(localUserAuthDataSource) {
            remoteService.getActiveSubscription()
        }
    }
