/*
 * Reports ISP activation as true only when the remote service's status is exactly "ok".
 */
package app.account

import app1001.common.domain.model.subscription.ISPActivationResponse

suspend fun AppRepository.checkIspActivation(): Result<Boolean> {
    return runCatchingWithLog {
        val response: ISPActivationResponse = getRemoteService().fetchIspActivation()
        response.status == "ok"
    }
}
