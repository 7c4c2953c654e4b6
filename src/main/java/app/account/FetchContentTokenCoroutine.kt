/*
 * Gets a content token for a content id, forwarding the caller's token to the remote service.
 */
package app.account

import app1001.common.domain.model.subscription.StarzplayContentTokenResponse

suspend fun AppRepository.fetchContentToken(contentId: String, token: String): Result<String> {
    return runCatchingWithLog {
        val remoteService = getRemoteService()
        val response: StarzplayContentTokenResponse =
            remoteService.getStarzplayContentToken(contentId, token)
        // A null token becomes an empty string.
        response.token.orEmpty()
    }
}
