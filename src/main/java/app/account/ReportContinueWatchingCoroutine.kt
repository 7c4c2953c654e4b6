/*
 * Reports playback progress for an asset and logs any error instead of throwing it.
 */
package app.account

import app1001.common.domain.model.continueWatching.ContinueWatchingBody

suspend fun AppRepository.reportContinueWatching(
    lastPositionMs: Int,
    totalDurationMs: Int,
    assetId: String,
) {
    runCatchingWithLog {
        // Past 90% watched, the full duration is sent, so 950000 of 1000000 sends "1000000". With
        // a zero duration and a non-negative position, "0" is sent.
        val positionMs = if (lastPositionMs.toFloat() / totalDurationMs > 0.9f) {
            totalDurationMs.toString()
        } else {
            lastPositionMs.toString()
        }
        getRemoteService().updateContinueWatching(ContinueWatchingBody(assetId, positionMs))
    }
}
