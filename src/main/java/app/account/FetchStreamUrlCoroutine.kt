/*
 * Fetches the stream URL response for a content id from the remote service, unchanged.
 */
package app.account

import app1001.common.domain.model.StreamUrlResponse

suspend fun AppRepository.fetchStreamUrl(contentId: String): Result<StreamUrlResponse> {
    return runCatchingWithLog {
        val remoteService = getRemoteService()
        remoteService.getStreamUrl(contentId)
    }
}
