/*
 * Fetches ISP state for an identifier and auth token, wrapped by runCatchingWithLog.
 */
package app.account

import app1001.common.domain.model.subscription.IspStateResponse

internal suspend fun AppRepository.getIspState(
    identifier: String,
    authToken: String,
): Result<IspStateResponse> = runCatchingWithLog {
    getRemoteService().getIspState(identifier, authToken)
}
