/*
 * Opens a rating session with one gateway call, so any exception, including an error status,
 * becomes a logged failure.
 */
package app.account

/**
 * POST profile/ratings/rating-session {contentId, contentType, seasonId, episodeId}: opens a rating
 * session for the watched content; the result is the session's rating id (null when none).
 */
suspend fun AppRepository.createRatingSession(
    contentType: String,
    contentId: String,
    seasonId: String,
    episodeId: String,
): Result<String?> = runCatchingWithLog {
    // Either the wrapper or its id may be null, and both cases give a null success.
    ratingApi.value.fetchRatingId(contentType, contentId, seasonId, episodeId).ratingId?.ratingId
}
