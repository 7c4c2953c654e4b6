/*
 * Looks up the redirection URL for an ISP id from the remote service.
 */
package app.account

import app1001.common.domain.model.subscription.IspRedirectionResponse

suspend fun AppRepository.fetchIspRedirection(ispId: String): Result<String> {
    return runCatchingWithLog {
        val remoteService = getRemoteService()
        val response: IspRedirectionResponse = remoteService.getIspRedirection(ispId)
        // A null URL becomes an empty string.
        response.redirectionUrl ?: ""
    }
}
