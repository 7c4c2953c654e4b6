/*
 * Activates a subscription on Dispatchers.IO: the remote call runs inside CoroutineRunner.execute,
 * which is given the local auth data source and yields a Result.
 */
package app.account

import app.runner.CoroutineRunner
import app1001.common.domain.model.subscription.ActivateSubscriptionRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun UserDataRepository.activateSubscriptionScope(
    body: ActivateSubscriptionRequest
): Result<NetworkODINResponse> =
    withContext(Dispatchers.IO) {
        CoroutineRunner.execute(localUserAuthDataSource) {
            remoteService.activateSubscription(body)
        }
    }
