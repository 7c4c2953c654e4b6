package app.asset

/**
 * Fetches one remote page of assets for a query.
 */
class FetchContentQuerySuspend(
    private val page: Int,
    private val pageSize: Int,
    private val repository: ContentRepository,
    private val query: String,
) {
    suspend operator fun invoke(): Result<LoadParams> =
        repository.mediaRepository.queryAssets(query = query, page = page, count = pageSize)
}
