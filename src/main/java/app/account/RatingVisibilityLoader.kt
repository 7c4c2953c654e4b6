/*
 * Fetches visibility for one content id from the rating API and returns its showContent flag.
 */
package app.account

internal class RatingVisibilityLoader(
    private val repository: AppRepository,
    private val contentId: String
) {

    suspend fun load(): Result<Boolean> = repository.runCatchingWithLog {
        val response = repository.ratingApi.value.fetchVisibility(contentId)
        response.showContent
    }
}
