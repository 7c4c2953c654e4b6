/*
 * Submits a content rating through the lazily obtained rating API on the IO dispatcher.
 */
package app.account

import app1001.common.domain.model.rating.RatingStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun AppRepository.rateContent(
    episodeId: String,
    trackId: RatingStatus,
    value: Int
): Result<Boolean> =
    withContext(Dispatchers.IO) {
        runCatchingWithLog {
            val response = ratingApi.value.submitRating(episodeId, trackId, value)
            // Only an exact "ok" status counts as success; any other status gives false, not a
            // failure.
            response.status == "ok"
        }
    }
